// Stand-in for the AMap map SDK's CameraUpdate (a move of the camera: a new target, a new zoom, or both).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    /** A null target or zoom keeps the camera's current one. */
    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(target != null ? target : position.target, zoom != null ? zoom : position.zoom);
    }
}
