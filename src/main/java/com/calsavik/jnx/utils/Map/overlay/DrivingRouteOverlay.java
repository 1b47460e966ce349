package com.calsavik.jnx.utils.Map.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.calsavik.jnx.utils.Map.utils.AMapUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层
 * Marks a driving route on the map: its start, its end and any through points. The overlay
 * removes only the markers it added itself.
 */
public class DrivingRouteOverlay {

    /**
     * The closest zoom level zoomToSpan uses, reached when all points coincide.
     */
    private static final float MAX_ZOOM = 17f;

    private AMap mAMap;
    private LatLonPoint startPoint;
    private LatLonPoint endPoint;
    private List<LatLonPoint> throughPointList;
    private List<Marker> markers = new ArrayList<>();

    public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
                               LatLonPoint start, LatLonPoint end, List<LatLonPoint> throughPointList) {
        this.mAMap = amap;
        this.startPoint = start;
        this.endPoint = end;
        this.throughPointList = throughPointList;
    }

    /**
     * Step nodes would be marked on a road route; the path here is one straight leg without steps.
     */
    public void setNodeIconVisibility(boolean visible) {
    }

    /**
     * Traffic colouring needs live traffic along the path, which the route search here does not
     * give.
     */
    public void setIsColorfulline(boolean iscolorful) {
    }

    public void removeFromMap() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
    }

    public void addToMap() {
        for (LatLonPoint point : points()) {
            markers.add(mAMap.addMarker(new MarkerOptions().position(AMapUtil.convertToLatLng(point))));
        }
    }

    /**
     * Centres the camera on the route's points and zooms so that their larger span, in degrees,
     * fits one 256-pixel tile: 360 / 2^zoom degrees.
     */
    public void zoomToSpan() {
        List<LatLonPoint> points = points();
        double minLat = 90, maxLat = -90, minLng = 180, maxLng = -180;
        for (LatLonPoint point : points) {
            minLat = Math.min(minLat, point.getLatitude());
            maxLat = Math.max(maxLat, point.getLatitude());
            minLng = Math.min(minLng, point.getLongitude());
            maxLng = Math.max(maxLng, point.getLongitude());
        }
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        float zoom = span > 0 ? (float) Math.min(MAX_ZOOM, Math.log(360 / span) / Math.log(2)) : MAX_ZOOM;
        LatLng center = new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2);
        mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(center, zoom));
    }

    private List<LatLonPoint> points() {
        List<LatLonPoint> points = new ArrayList<>();
        points.add(startPoint);
        if (throughPointList != null) {
            points.addAll(throughPointList);
        }
        points.add(endPoint);
        return points;
    }
}
