package com.calsavik.jnx.utils.Map.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图坐标转换
 */
public class AMapUtil {

    /**
     * Search results carry LatLonPoint, while the map takes LatLng; the coordinates are copied as
     * they are.
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }
}
