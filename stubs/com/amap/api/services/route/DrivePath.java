// Stand-in for the AMap search SDK's DrivePath (one driving path: here the straight line from start to end, with its length).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

public class DrivePath {

    /** Mean earth radius in metres. */
    private static final double EARTH_RADIUS = 6371008.8;

    private final float distance;

    DrivePath(LatLonPoint from, LatLonPoint to) {
        distance = (float) greatCircle(from, to);
    }

    /** Length in metres. */
    public float getDistance() {
        return distance;
    }

    /** Haversine distance in metres. */
    private static double greatCircle(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude());
        double lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1;
        double dLon = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1, Math.sqrt(h)));
    }
}
