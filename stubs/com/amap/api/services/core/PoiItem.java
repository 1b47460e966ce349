// Stand-in for the AMap search SDK's PoiItem (a point of interest; POI search is never started here, so it has no content).
package com.amap.api.services.core;

public class PoiItem {

    private PoiItem() {
    }
}
