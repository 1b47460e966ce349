// Stand-in for the AMap map SDK's BitmapDescriptor (a marker or location icon; nothing is drawn here, so no picture is kept).
package com.amap.api.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
