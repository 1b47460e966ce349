// Stand-in for the AMap search SDK's CircleTrafficQuery (a circle of roads to ask traffic for: centre, radius in metres, road level).
package com.amap.api.services.traffic;

import com.amap.api.services.core.LatLonPoint;

public class CircleTrafficQuery {

    final LatLonPoint center;
    final int radius;

    /** The road level picks which roads a live service reports; there are no roads here. */
    public CircleTrafficQuery(LatLonPoint center, int radius, int roadLevel) {
        this.center = center;
        this.radius = radius;
    }
}
