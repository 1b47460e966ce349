// Stand-in for the AMap search SDK's BusRouteResult (a bus route answer; only drive routes are searched here, so it has no content).
package com.amap.api.services.route;

public class BusRouteResult {

    private BusRouteResult() {
    }
}
