// Stand-in for the AMap search SDK's PoiSearch: only the types the app declares (it never starts a POI search).
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

public class PoiSearch {

    private PoiSearch() {
    }

    public static class Query {

        private Query() {
        }
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int rCode);

        void onPoiItemSearched(PoiItem item, int rCode);
    }
}
