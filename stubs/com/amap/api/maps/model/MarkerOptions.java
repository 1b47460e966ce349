// Stand-in for the AMap map SDK's MarkerOptions (where a marker goes; getPosition returns the very LatLng given).
package com.amap.api.maps.model;

public class MarkerOptions {

    private LatLng position;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    /** Nothing is drawn here, so the icon is not kept. */
    public MarkerOptions icon(BitmapDescriptor icon) {
        return this;
    }

    public LatLng getPosition() {
        return position;
    }
}
