// Stand-in for the AMap location SDK's AMapLocationClient: reports the device's newest LocationManager fix on the main thread every interval until stopped.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Error codes as the SDK numbers them: no location permission, and no fix to be had. */
    private static final int ERROR_NO_PERMISSION = 12;
    private static final int ERROR_NO_FIX = 13;

    private final LocationManager locationManager;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;

    /** Keeps the providers working while started; the fixes themselves are read as last known. */
    private final LocationListener keepAlive = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            handler.postDelayed(this, option.getInterval());
            if (listener != null) {
                listener.onLocationChanged(currentLocation());
            }
        }
    };

    public AMapLocationClient(Context context) {
        locationManager = (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        if (started) {
            return;
        }
        started = true;
        try {
            for (String provider : locationManager.getProviders(true)) {
                locationManager.requestLocationUpdates(provider, option.getInterval(), 0, keepAlive, Looper.getMainLooper());
            }
        } catch (SecurityException e) {
            // Without permission there is nothing to keep alive; each report says so.
        }
        handler.post(report);
    }

    public void stopLocation() {
        started = false;
        handler.removeCallbacks(report);
        locationManager.removeUpdates(keepAlive);
    }

    /** Stops and lets go of the listener; the client is not used again. */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation currentLocation() {
        Location newest = null;
        try {
            for (String provider : locationManager.getAllProviders()) {
                Location fix = locationManager.getLastKnownLocation(provider);
                if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                    newest = fix;
                }
            }
        } catch (SecurityException e) {
            return new AMapLocation(ERROR_NO_PERMISSION, "缺少定位权限");
        }
        if (newest == null) {
            return new AMapLocation(ERROR_NO_FIX, "定位失败，设备没有可用的位置");
        }
        return new AMapLocation(newest);
    }
}
