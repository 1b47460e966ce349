/*
 * Runs continuous high-accuracy location updates for one caller and passes each fix to its Call,
 * split into successes and errors by the fix's error code. Creating an instance starts the client
 * at once, with no separate start call. The client is stopped only from the update callback, once
 * an Activity context has been destroyed.
 */
package com.calsavik.jnx.activity.home.presenter;

import android.app.Activity;
import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;

/**
 * 持续定位
 * Each caller gets its own location client, which reports to the caller's Call every 2000 ms on
 * the main thread. It stops once the caller's activity has been destroyed.
 */
public class GetLocationUtil implements AMapLocationListener {

    private Context context;
    private Call call;
    private AMapLocationClient mlocationClient;

    private GetLocationUtil(Context context, Call call) {
        this.context = context;
        this.call = call;
        // The client gets the application context. The caller's own context is kept only for the
        // destroyed check.
        mlocationClient = new AMapLocationClient(context.getApplicationContext());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setInterval(2000);
        mlocationClient.setLocationOption(option);
        mlocationClient.setLocationListener(this);
        mlocationClient.startLocation();
    }

    /**
     * Each call returns a new instance, so two calls start two independent clients.
     */
    public static GetLocationUtil getInstance(Context context, Call call) {
        return new GetLocationUtil(context, call);
    }

    @Override
    public void onLocationChanged(AMapLocation location) {
        // A context that is not an Activity never passes this check, so for it the updates keep
        // coming.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) {
            mlocationClient.stopLocation();
            return;
        }
        // Error code 0 means a usable fix. Any other code sends the same location object to
        // errorBack.
        if (location.getErrorCode() == 0) {
            call.callBack(location);
        } else {
            call.errorBack(location);
        }
    }

    public interface Call {
        void callBack(AMapLocation loc);

        void errorBack(AMapLocation loc);
    }
}
