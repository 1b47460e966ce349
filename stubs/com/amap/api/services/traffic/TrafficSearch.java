// Stand-in for the AMap search SDK's TrafficSearch: a circle query answers once, on the main thread, with a description made from the query.
package com.amap.api.services.traffic;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Locale;

public class TrafficSearch {

    public static final int ROAD_LEVEL_NONAME_WAY = 6;

    /** The search SDK's code for a successful answer. */
    private static final int CODE_SUCCESS = 1000;

    private OnTrafficSearchListener listener;

    public TrafficSearch(Context context) {
    }

    public void setTrafficSearchListener(OnTrafficSearchListener listener) {
        this.listener = listener;
    }

    /** No live traffic can be had here, so the answer says which circle was asked about and that no report exists. */
    public void loadTrafficByCircleAsyn(CircleTrafficQuery query) {
        final TrafficStatusResult result = new TrafficStatusResult(String.format(Locale.ROOT,
                "(%.6f, %.6f) 周边%d米内暂无路况信息", query.center.getLatitude(), query.center.getLongitude(), query.radius));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onRoadTrafficSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    public interface OnTrafficSearchListener {
        void onRoadTrafficSearched(TrafficStatusResult result, int rCode);
    }
}
