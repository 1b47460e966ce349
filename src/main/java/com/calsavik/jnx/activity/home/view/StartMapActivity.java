/*
 * Lets the user pick a start or end station on a map, chosen by the launching intent's "type"
 * extra (0 is start, any other value is end). A location fix or a chosen place-name tip becomes a
 * "longitude,latitude" string, which is sent to the presenter to ask for nearby stations.
 * upDataStart then lists those stations as clickable rows and map markers. Typing in the search
 * box and pressing Enter fetches place-name tips into the same row list, and the two kinds of row
 * are told apart by their tag ranges. Picking a station by row or marker copies it into the
 * JNXManager singleton, sets the result and closes the activity.
 */
package com.calsavik.jnx.activity.home.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.presenter.StartMapPresenter;
import com.calsavik.jnx.activity.home.view.driver.DriverStartHomeFragment;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.bean.StationLsssbpianl;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.utils.Map.overlay.BusLineOverlay;
import com.calsavik.jnx.utils.Map.utils.AMapUtil;

import java.util.List;

/**
 * The activity is its own click, location-source, location, marker-click, POI and input-tip
 * listener, so every asynchronous map and search result comes back into the methods below.
 */
public class StartMapActivity extends BaseActivity implements View.OnClickListener,
        LocationSource, AMapLocationListener, AMap.OnMarkerClickListener, PoiSearch.OnPoiSearchListener, Inputtips.InputtipsListener {

    @BindView(R.id.map)
    MapView mapView;

    @BindView(R.id.input_editext)
    EditText inputEditext;

    @BindView(R.id.search_bar_layout)
    RelativeLayout searchBarLayout;


    @BindView(R.id.rl_search_result)
    LinearLayout rlSearchResult;

    /**
     * Row tags carry an offset so onClick can tell rows apart: tip rows get 1000 plus the index
     * and station rows get 2000 plus the index. For example, the fourth tip is tagged 1003 and the
     * first station is tagged 2000.
     */
    private static final int MapSearchTag = 1000;
    private static final int ServerSearchTag = 2000;


    /**
     * Set up once in initView; its stationLsssbpianl field is the station list that a selection is
     * searched in.
     */
    private StartMapPresenter endMapPresenter;

    private Marker locationMarker; // 选择的点
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    private AMap aMap;

    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;


    /**
     * Last successful location fix, stored in onLocationChanged.
     */
    private AMapLocation mAmapLocation;
    private BusLineOverlay overlay;
    private LatLonPoint mStartPoint;
    private LatLonPoint mEndPoint;
    private TextView mLocationErrText;
    private PoiSearch.Query query;
    private PoiSearch poiSearch;

    private List<Tip> tempPoiSearch; // 搜索输入框进行搜索时返回到集合

    /**
     * 视图
     */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // mapView.onCreate must receive the saved state before initMapView asks it for its AMap.
        setContentView(R.layout.activity_end_map);
        ButterKnife.bind(this);
        mapView.onCreate(savedInstanceState);
        // The presenter is created and given this view only once, even if initView runs again.
        if (endMapPresenter == null) {
            endMapPresenter = new StartMapPresenter();
            endMapPresenter.onTakeView(this);
        }
        initMapView();
    }


    /**
     * 初始化变量
     */
    @Override
    protected void initData() {

    }


    /**
     * 监听
     */
    @Override
    protected void initListener() {

        /*
        搜索输入框 监听键盘上点击返送请求获取搜索结果
         */

        inputEditext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME_NULL action (Enter) with non-empty text starts a search. Old rows
                // and markers are cleared first so tip rows do not mix with station rows.
                // Returning false leaves the default editor handling in place.
                if (actionId == EditorInfo.IME_NULL && ((v.getText().toString().length() > 0))) {
                    rlSearchResult.removeAllViews();
                    aMap.clear();
                    doSearchQuery(v.getText().toString());
                }
                return false;
            }
        });
    }


    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btn_cancel: {
                finish();
                break;
            }

            case R.id.btn_location: {
                // The new fix lists the nearby stations again, so the old rows and markers go.
                rlSearchResult.removeAllViews();
                aMap.clear();
                startLocation();
                break;
            }


            case R.id.iv_search_position: {
                TextView textView = (TextView) v;
                int resultId = (int) textView.getTag();
                // Tags of 2000 and up, or below 1000, are station rows and are matched by their
                // text. Tags from 1000 to 1999 are tips: tag 1003 opens tip index 3.
                if ((resultId >= ServerSearchTag) || (resultId < MapSearchTag)) { // 请求发送的位置信息
                    selectedResult(textView.getText().toString(), null);
                } else {
                    onClickMapPoiResultItem((int) textView.getTag());
                }
                break;
            }

            default:
                break;
        }
    }


    /**
     * 执行选中后的结果处理
     *
     * @param content
     */
    private void selectedResult(String content, LatLng latLng) {
        try {
            trySelectedResult(content, latLng);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Matching is by station name when content is given, otherwise by exact equality of the parsed
     * lat and lgt with the marker position. The loops do not break, so the last matching station
     * wins.
     */
    private void trySelectedResult(String content, LatLng latLng) {
        StationLsssbpianl.ContentBean tempBean = null;
        if (null != content) {
            for (StationLsssbpianl.ContentBean bean : endMapPresenter.stationLsssbpianl.getContent()) {
                if (bean.getStationName().equals(content)) {
                    tempBean = bean;
                }
            }
        } else {
            for (StationLsssbpianl.ContentBean bean : endMapPresenter.stationLsssbpianl.getContent()) {
                if ((Double.valueOf(bean.getLat()).equals(latLng.latitude)) && (Double.valueOf(bean.getLgt()).equals(latLng.longitude))) {
                    tempBean = bean;
                }
            }
        }

        // A missing extra reads as 0, which is the start-station case.
        Integer type = this.getIntent().getIntExtra("type", 0);
        // The launching intent is reused as the result intent, with the station name added under
        // "position".
        Intent rIntent = this.getIntent();
        rIntent.putExtra("position", tempBean.getStationName());
        if (type == 0) { // 0是起点
            // The choice is written into the shared JNXManager station record, so other screens
            // that read the singleton see it.
            JNXManager.getInstance().getStationFfsac().getData().getStation().setLat(tempBean.getLat());
            JNXManager.getInstance().getStationFfsac().getData().getStation().setLgt(tempBean.getLgt());
            JNXManager.getInstance().getStationFfsac().getData().getStation().setStationId(tempBean.getStationId());
            JNXManager.getInstance().getStationFfsac().getData().getStation().setStationName(tempBean.getStationName());
            JNXManager.getInstance().getStationFfsac().getData().getStation().setIsValid(tempBean.getIsValid());
            JNXManager.getInstance().setStartPositionId(tempBean.getStationId());
            this.setResult(DriverStartHomeFragment.ACTIVITY_CODE_START_POSTION, rIntent);
        } else { // 其他为终点
            JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation().setLat(tempBean.getLat());
            JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation().setLgt(tempBean.getLgt());
            JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation().setStationId(tempBean.getStationId());
            JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation().setStationName(tempBean.getStationName());
            JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation().setIsValid(tempBean.getIsValid());
            JNXManager.getInstance().setEndPositionId(tempBean.getStationId());
            this.setResult(DriverStartHomeFragment.ACTIVITY_CODE_END_POSTION, rIntent);
        }
        finish();
    }

    /**
     * 初始化AMap对象
     */
    private void initMapView() {

        // The null check keeps the map setup and first location start to a single run.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

    }

    /**
     * The built-in location and zoom buttons are hidden, the my-location layer is enabled, and
     * marker clicks are routed to onMarkerClick before the first fix is requested.
     */
    private void setUpMap() {
        //set uisetting
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.setOnMarkerClickListener(this);
        startLocation();
    }

    /**
     * 设置自定义定位小蓝点
     */
    private void setupLocationStyle() {

        // The location dot uses a custom icon with a blue outline (alpha 180 of 255) and an almost
        // transparent fill (alpha 10).
        MyLocationStyle myLocationStyle = new MyLocationStyle();

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.gps_point));

        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);

        aMap.setMyLocationStyle(myLocationStyle);

    }

    /**
     * 设置地图层级
     */
    private void setMapZoom() {

        // The screen width and current scale are read, but the camera is always zoomed to the
        // fixed level 14.3; only the scale per pixel is logged.
        WindowManager wm = (WindowManager) this
                .getSystemService(Context.WINDOW_SERVICE);

        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        float px = 3000f / dm.widthPixels;
        float tempZoom = aMap.getCameraPosition().zoom;
        float tempPx = aMap.getScalePerPixel();
        float scaledZoom = tempZoom * px / tempPx;
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));

        Log.e("px", tempPx + "px");

    }

    //  根据类型值添加Marker
    private BitmapDescriptor getMarkrForType(String name) {
        // The marker is built by inflating a layout with the station name and rendering it to a
        // bitmap. Type 1 uses the end-site images and type 0 the start-site images; any other type
        // keeps the layout's own backgrounds.
        Integer type = this.getIntent().getIntExtra("type", 0);
        View markView = LayoutInflater.from(this).inflate(R.layout.map_marker_start, mapView, false);

        ImageView ivBg = markView.findViewById(R.id.iv_bg);
        ImageView ivPoint = markView.findViewById(R.id.iv_point);

        TextView textView = markView.findViewById(R.id.iv_position_name);
        textView.setText(name);

        if (type == 1) {
            ivBg.setBackgroundResource(R.drawable.icon_map_endsitearea);
            ivPoint.setBackgroundResource(R.drawable.icon_map_endsite);
        } else if (type == 0) {
            ivBg.setBackgroundResource(R.drawable.icon_map_startsitearea);
            ivPoint.setBackgroundResource(R.drawable.icon_map_startsite);
        }

        return BitmapDescriptorFactory.fromView(markView);
    }

    /**
     * 重写生命同周期
     */
    @Override
    protected void onResume() {
        // The MapView must be forwarded each activity lifecycle call so it can resume, pause, save
        // and release its resources.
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
        mapView.onDestroy();
        // The location client exists only after startLocation has run, so it is released only when
        // it is non-null.
        if (mlocationClient != null) {
            mlocationClient.onDestroy();
        }
    }


    // 更新从服务器请求到的结果 显示结果列表和Maker
    public void upDataStart(StationLsssbpianl stationLsssbpianl) {
        // Each station adds a row tagged 2000 plus its index, and only the last row hides its
        // divider line. The marker is placed at the station's parsed lat and lgt, so a later
        // marker click can be matched back to the station by exact coordinate equality.
        for (int i = 0; i < stationLsssbpianl.getContent().size(); i++) {
            StationLsssbpianl.ContentBean bean = stationLsssbpianl.getContent().get(i);
            addSearchResult(bean.getStationName(), (i >= (stationLsssbpianl.getContent().size() - 1)), (i + ServerSearchTag));
            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(bean.getLat()), Double.valueOf(bean.getLgt()));
            MarkerOptions markerOptions = new MarkerOptions()
                    .position(AMapUtil.convertToLatLng(latLonPoint))
                    .icon(getMarkrForType(bean.getStationName()));

            aMap.addMarker(markerOptions);

            // The sum of the screen width, the screen height and the map's scale per pixel is
            // logged once per station.
            WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            int height = wm.getDefaultDisplay().getHeight();
            float scalePerPixel = aMap.getScalePerPixel();
            com.galvitra.dpxlibrary.utils.Log.e("" + (width + height + scalePerPixel));

        }
    }

    // 添加搜索结果
    public void addSearchResult(String content, Boolean isLast, Object tag) {
        // The tag is cast back to int in onClick, so callers must pass an Integer that follows the
        // offset scheme. The result list is made visible whenever a row is added.
        View view = LayoutInflater.from(this).inflate(R.layout.item_search_result, null);
        TextView textView = view.findViewById(R.id.iv_search_position);
        textView.setText(content);
        View line = view.findViewById(R.id.line);
        if (isLast) {
            line.setVisibility(View.INVISIBLE);
        }
        textView.setTag(tag);
        textView.setOnClickListener(this);
        rlSearchResult.setVisibility(View.VISIBLE);
        rlSearchResult.addView(view);
    }


    /**
     * 地图相关处理
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // The map's listener is stored and a location request is started, reusing the same client
        // as the button and the setup.
        mListener = listener;
        startLocation();
    }

    @Override
    public void deactivate() {
        mListener = null;
    }


    /**
     * 地图开始定位
     */
    public void startLocation() {
        // The client is created once; later calls start it again (a fix stops it) and reapply the
        // dot style and zoom.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒,默认为2000ms
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        } else {
            mlocationClient.startLocation();
        }

        setupLocationStyle();
        setMapZoom();
    }

    /**
     * 定位监听
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is ignored, and a non-zero error code is only logged, so no station
        // request is sent for a failed fix.
        if (amapLocation != null) {
            if (amapLocation.getErrorCode() == 0) {

                Integer type = this.getIntent().getIntExtra("type", 0);
                // Longitude comes first: a fix at longitude 116.4 and latitude 39.9 is sent as
                // "116.4,39.9". Type 0 asks for start stations, any other type for end stations.
                if (type == 0) {  // 请求服务器前拼接地址经纬度用逗号拼接到后面
                    endMapPresenter.stationLsssbpianl(amapLocation.getLongitude() + "," + amapLocation.getLatitude());
                } else {
                    endMapPresenter.stationLsesbpianl(amapLocation.getLongitude() + "," + amapLocation.getLatitude());
                }
                // Updates stop after the first successful fix, so one station request is sent each
                // time the client is started.
                mlocationClient.stopLocation();
                //定位成功回调信息，设置相关消息
                mAmapLocation = amapLocation;
                //从location对象中获取经纬度信息
                LatLng marker1 = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                // The camera is centred on the fix without changing the zoom.
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(marker1));
            } else {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                String errText = "定位失败," + amapLocation.getErrorCode() + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * 地图点击Marker进行相关动作
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // A marker click is matched to a station by its position. Returning false leaves the map's
        // default marker handling in place.
        selectedResult(null, marker.getOptions().getPosition());
        return false;
    }


    protected void doSearchQuery(String keyword) { // 关键字输入框搜索地址执行方法
        showLoading();
        // A loading indicator is shown until onGetInputtips hides it. The tip query is made with
        // an empty city argument and runs asynchronously, reporting back to this activity.
        InputtipsQuery inputquery = new InputtipsQuery(keyword, "");
        Inputtips inputTips = new Inputtips(this, inputquery);
        inputTips.setInputtipsListener(this);//设置输入提示监听
        inputTips.requestInputtipsAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
        // Found POI items are only printed to standard output.
        System.out.print(poiItem);
    }

    private void onClickMapPoiResultItem(int position) {

        if ((tempPoiSearch == null) || (tempPoiSearch.size() <= 0)) {
            return;
        }

        // The tag offset is removed to index into the latest tip list: tag 1002 reads
        // tempPoiSearch index 2.
        Tip tip = tempPoiSearch.get(position - MapSearchTag);
        Integer type = this.getIntent().getIntExtra("type", 0);
        // A tip without a point, such as a district or category, has no place to centre on.
        if (tip.getPoint() == null) {
            return;
        }

        LatLonPoint latLonPoint = new LatLonPoint(tip.getPoint().getLatitude(), tip.getPoint().getLongitude());
        // The tip name is copied into the search box with the cursor at its end. This does not
        // trigger a new search, because only the editor action does.
        if (tip.getName().length() > 0) {
            inputEditext.setText(tip.getName());
            inputEditext.setSelection(tip.getName().length());
        }

        LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
        // The camera animates to the tip at zoom 14.3. The rows are cleared, and stations near the
        // tip are requested with the same "longitude,latitude" format used for a location fix.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 14.3f));
        rlSearchResult.removeAllViews();

        if (type == 0) {  // 请求服务器前拼接地址经纬度用逗号拼接到后面
            endMapPresenter.stationLsssbpianl(latLonPoint.getLongitude() + "," + latLonPoint.getLatitude());
        } else {
            endMapPresenter.stationLsesbpianl(latLonPoint.getLongitude() + "," + latLonPoint.getLatitude());
        }
    }

    @Override
    public void onGetInputtips(List<Tip> tipList, int i) { // 输入提示结果回调
        hiddenLoading();
        // Each callback replaces the stored tip list and all rows, so the tags 1000 plus the index
        // always point into the list now held in tempPoiSearch.
        rlSearchResult.removeAllViews();
        tempPoiSearch = tipList;
        for (int j = 0; j < tipList.size(); j++) {
            Tip tip = tipList.get(j);
            addSearchResult(tip.getName(), (j >= (tipList.size() - 1)), (j + MapSearchTag));
        }
    }
}
