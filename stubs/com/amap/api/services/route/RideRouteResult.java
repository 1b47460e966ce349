// Stand-in for the AMap search SDK's RideRouteResult (a riding route answer; only drive routes are searched here, so it has no content).
package com.amap.api.services.route;

public class RideRouteResult {

    private RideRouteResult() {
    }
}
