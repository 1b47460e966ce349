// Stand-in for the AMap search SDK's PoiResult (a POI search answer; POI search is never started here, so it has no content).
package com.amap.api.services.poisearch;

public class PoiResult {

    private PoiResult() {
    }
}
