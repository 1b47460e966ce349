// Stand-in for the AMap search SDK's RouteSearch: a drive route query answers once, on the main thread, with one straight path from start to end.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;

import java.util.Collections;
import java.util.List;

public class RouteSearch {

    public static final int DrivingDefault = 0;

    /** The search SDK's code for a successful answer. */
    private static final int CODE_SUCCESS = 1000;

    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    /** The points are copied now: callers go on to reuse and change their LatLonPoint objects. */
    public void calculateDriveRouteAsyn(DriveRouteQuery query) {
        LatLonPoint from = copy(query.fromAndTo.from);
        LatLonPoint to = copy(query.fromAndTo.to);
        final DriveRouteResult result = new DriveRouteResult(
                Collections.singletonList(new DrivePath(from, to)), from, to);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onDriveRouteSearched(result, CODE_SUCCESS);
                }
            }
        });
    }

    private static LatLonPoint copy(LatLonPoint point) {
        return new LatLonPoint(point.getLatitude(), point.getLongitude());
    }

    public static class FromAndTo {
        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    /** Mode, stops, areas and roads to avoid shape a real road route; a straight path has none of them. */
    public static class DriveRouteQuery {
        private final FromAndTo fromAndTo;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedByPoints,
                               List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
        }
    }

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int rCode);

        void onDriveRouteSearched(DriveRouteResult result, int rCode);

        void onWalkRouteSearched(WalkRouteResult result, int rCode);

        void onRideRouteSearched(RideRouteResult result, int rCode);
    }
}
