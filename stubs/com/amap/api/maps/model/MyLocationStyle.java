// Stand-in for the AMap map SDK's MyLocationStyle (look of the own-location dot; nothing is drawn here, so the settings are not kept).
package com.amap.api.maps.model;

public class MyLocationStyle {

    /** Locate once and move the camera to the fix. */
    public static final int LOCATION_TYPE_LOCATE = 1;

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle myLocationType(int type) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
