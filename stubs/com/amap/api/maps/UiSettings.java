// Stand-in for the AMap map SDK's UiSettings (on-map controls; none are drawn here, so the switches are not kept).
package com.amap.api.maps;

public class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }
}
