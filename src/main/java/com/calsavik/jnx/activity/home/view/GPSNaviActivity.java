/*
 * Draws a driving route between two points on an AMap view. initView builds the map and a route
 * search that reports back to this activity. initData reads the four coordinate extras and starts
 * an asynchronous drive query with a loading indicator. onDriveRouteSearched hides the indicator
 * and then draws the first returned path or shows a toast. The activity forwards its lifecycle
 * calls to the map view so the map can render and release its resources.
 */
package com.calsavik.jnx.activity.home.view;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.calsavik.jnx.R;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.utils.Map.overlay.DrivingRouteOverlay;
import com.calsavik.jnx.utils.Map.utils.ToastUtil;

/**
 * 导航: the drive route from (StartLat, StartLgt) to (EndLat, EndLgt) on the map. The extras are
 * decimal strings under these keys.
 */
public class GPSNaviActivity extends BaseActivity implements RouteSearch.OnRouteSearchListener {

    /**
     * Intent extra key for the start latitude. The value is a string that initData parses with
     * Double.valueOf.
     */
    public static final String StartLat = "StartLat";
    public static final String StartLgt = "StartLgt";
    public static final String EndLat = "EndLat";
    public static final String EndLgt = "EndLgt";

    private MapView mapView;
    private AMap aMap;
    private RouteSearch mRouteSearch;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gps_navi);
        mapView = (MapView) findViewById(R.id.map_view);
        // MapView needs onCreate with the saved state before getMap is used.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        aMap.getUiSettings().setZoomControlsEnabled(false);
        mRouteSearch = new RouteSearch(this);
        // Results come back through the four on...RouteSearched callbacks, and only the drive
        // callback does any work.
        mRouteSearch.setRouteSearchListener(this);
    }

    @Override
    protected void initData() {
        // LatLonPoint takes latitude first, then longitude. A missing extra makes Double.valueOf
        // throw a NullPointerException and a non-numeric one a NumberFormatException, so callers
        // must supply all four.
        LatLonPoint start = new LatLonPoint(Double.valueOf(getIntent().getStringExtra(StartLat)), Double.valueOf(getIntent().getStringExtra(StartLgt)));
        LatLonPoint end = new LatLonPoint(Double.valueOf(getIntent().getStringExtra(EndLat)), Double.valueOf(getIntent().getStringExtra(EndLgt)));
        showLoading();
        // DrivingDefault is the default driving strategy. The null pass-by points, null avoid
        // areas and empty avoid road leave the route unconstrained.
        RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(new RouteSearch.FromAndTo(start, end), RouteSearch.DrivingDefault, null, null, "");
        mRouteSearch.calculateDriveRouteAsyn(query);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.ib_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The loading shown in initData is hidden before any check, so it goes away on every
        // outcome.
        hiddenLoading();
        // 1000 is the search service's success code. Any other code is shown as an error toast and
        // nothing is drawn.
        if (errorCode != 1000) {
            ToastUtil.showerror(getApplicationContext(), errorCode);
            return;
        }
        if (result == null || result.getPaths() == null || result.getPaths().size() == 0) {
            ToastUtil.show(getApplicationContext(), R.string.no_result);
            return;
        }
        // Only the first path is drawn. For example, with three alternative paths the other two
        // are ignored.
        DrivePath drivePath = result.getPaths().get(0);
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(getApplicationContext(), aMap, drivePath,
                result.getStartPos(), result.getTargetPos(), null);
        drivingRouteOverlay.setNodeIconVisibility(false);
        drivingRouteOverlay.setIsColorfulline(false);
        // Removing before adding clears anything this overlay already drew. Node icons are hidden
        // and the line uses a single color.
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        // Moves the camera so the whole route fits on screen.
        drivingRouteOverlay.zoomToSpan();
    }

    /**
     * Left empty because only drive queries are issued.
     */
    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The map view is destroyed after the activity's own teardown.
        mapView.onDestroy();
    }
}
