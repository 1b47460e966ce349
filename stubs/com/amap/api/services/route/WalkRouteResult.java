// Stand-in for the AMap search SDK's WalkRouteResult (a walking route answer; only drive routes are searched here, so it has no content).
package com.amap.api.services.route;

public class WalkRouteResult {

    private WalkRouteResult() {
    }
}
