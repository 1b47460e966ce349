/*
 * Shows a trip's seat layout and its driving route on an AMap map, and keeps passenger and driver
 * positions on that map up to date. The "content" intent extra is a JSON object whose "seat" and
 * "openSeat" values choose the five- or seven-seat layout and the seats marked as open. initData
 * then sets up the map, location client and route search, reads the start and first end station
 * from JNXManager, and asks for a driving route asynchronously. onDriveRouteSearched draws the
 * first path it gets back. upDataPersonMarks and upDataDriverMarks replace the markers held in
 * marksArray and driverMark, and put avatars into the seat icons.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvitra.dpxlibrary.utils.LoadingDialog;
import com.calsavik.jnx.R;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.bean.PersonsPosition;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.Map.overlay.DrivingRouteOverlay;
import com.calsavik.jnx.utils.Map.utils.AMapUtil;
import com.calsavik.jnx.utils.Map.utils.ToastUtil;
import com.calsavik.jnx.views.CountDownView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PayEndMapActivity extends BaseActivity implements AMapLocationListener, RouteSearch.OnRouteSearchListener {

    @BindView(R.id.rl_right_view)
    RelativeLayout mRlRightView;
    @BindView(R.id.activity_select_custom)
    RelativeLayout mActivitySelectCustom;
    @BindView(R.id.map_view)
    MapView mapView;



    /**
     * Route type code checked in searchRouteResult; it is the only type that sends a query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Holds the last driving result that had at least one path; it is set only in
     * onDriveRouteSearched.
     */
    private DriveRouteResult mDriveRouteResult;
    private RouteSearch mRouteSearch;

    /**
     * Both points start non-null at (0,0), and initData overwrites them in place with the station
     * coordinates.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(0, 0);
    private LatLonPoint mEndPoint = new LatLonPoint(0, 0);
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Color.argb takes alpha first, so the accuracy circle has a blue stroke at 180/255 alpha and
     * a nearly transparent fill at 10/255.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    private AMap aMap;
    /**
     * Passenger markers now on the map. They are added from Glide callbacks in getMarker and
     * removed as a group at the start of upDataPersonMarks.
     */
    private List<Marker> marksArray;
    /**
     * The single driver marker. Any earlier one is removed before a new one is added.
     */
    private Marker driverMark;
    @BindView(R.id.btn_location)
    Button mBtnLocation;
    @BindView(R.id.rl_topNav)
    RelativeLayout mRlTopNav;
    @BindView(R.id.fl_back)
    FrameLayout mFlBack;
    @BindView(R.id.fl_more)
    FrameLayout mFlMore;
    @BindView(R.id.fl_message)
    FrameLayout mFlMessage;
    @BindView(R.id.v_msg_dot)
    View mVMsgDot;
    @BindView(R.id.ll_center_content)
    LinearLayout mLlCenterContent;
    @BindView(R.id.tv_start_destination)
    TextView mTvStartDestination;
    @BindView(R.id.tv_end_destination)
    TextView mTvEndDestination;
    @BindView(R.id.iv_icon_driver)
    ImageView mIvIconDriver;
    @BindView(R.id.iv_icon_driver_seven)
    ImageView mIvIconDriverSeven;
    @BindView(R.id.iv_icon_a)
    ImageView mIvIconA;
    @BindView(R.id.iv_icon_a_seven)
    ImageView mIvIconASeven;
    @BindView(R.id.iv_icon_b_seven)
    ImageView mIvIconBSeven;
    @BindView(R.id.iv_icon_d_seven)
    ImageView mIvIconDSeven;
    @BindView(R.id.iv_icon_e_seven)
    ImageView mIvIconESeven;
    @BindView(R.id.iv_icon_f_seven)
    ImageView mIvIconFSeven;
    @BindView(R.id.iv_icon_g_seven)
    ImageView mIvIconGSeven;
    @BindView(R.id.iv_icon_b)
    ImageView mIvIconB;
    @BindView(R.id.iv_icon_c)
    ImageView mIvIconC;
    @BindView(R.id.iv_icon_d)
    ImageView mIvIconD;
    @BindView(R.id.button_rl)
    RelativeLayout mButtonRl;
    @BindView(R.id.fl_content)
    FrameLayout mFlContent;
    @BindView(R.id.ll_five_seat)
    LinearLayout mLlFiveSeat;
    @BindView(R.id.ll_five_seven)
    LinearLayout mLlFiveSeven;
    @BindView(R.id.btn_nav)
    Button mBtnNav;
    @BindView(R.id.btn_done)
    Button mBtnDone;
    @BindView(R.id.rl_custom_time)
    RelativeLayout mRlCustomTime;
    @BindView(R.id.roundProgressBar)
    CountDownView mRoundProgressBar;
    @BindView(R.id.fl_addition_content)
    FrameLayout mFlAdditionContent;
    @BindView(R.id.tv_pwd)
    TextView mTvPwd;
    @BindView(R.id.iv_seat_a)
    ImageView mIvSeatA;
    @BindView(R.id.iv_seat_b)
    ImageView mIvSeatB;
    @BindView(R.id.iv_seat_c)
    ImageView mIvSeatC;
    @BindView(R.id.iv_seat_d)
    ImageView mIvSeatD;
    @BindView(R.id.iv_seat_a_seven)
    ImageView mIvSeatASeven;
    @BindView(R.id.iv_seat_b_seven)
    ImageView mIvSeatBSeven;
    @BindView(R.id.iv_seat_d_seven)
    ImageView mIvSeatDSeven;
    @BindView(R.id.iv_seat_e_seven)
    ImageView mIvSeatESeven;
    @BindView(R.id.iv_seat_f_seven)
    ImageView mIvSeatFSeven;
    @BindView(R.id.iv_seat_g_seven)
    ImageView mIvSeatGSeven;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_pay_end_map);
        ButterKnife.bind(this);
        // MapView needs the activity lifecycle forwarded to it: onCreate here, before initData
        // uses the map, and onResume, onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
    }

    /**
     * Must run after initView, because it uses the bound views and the map that initView created.
     */
    @Override
    protected void initData() {
        marksArray =  new ArrayList<>();
        // JSON.parseObject yields null for a null string, so a missing extra stops this method at
        // the first getInteger call.
        String content=getIntent().getStringExtra("content");

        JSONObject jsonObject= JSON.parseObject(content);

        // Only a seat value of exactly 5 picks the five-seat layout; any other number, for example
        // 7, shows the seven-seat layout.
        Integer seatNum=jsonObject.getInteger("seat");
        if(seatNum==5){
            mLlFiveSeat.setVisibility(View.VISIBLE);
            mLlFiveSeven.setVisibility(View.GONE);
            formateSeatFive(jsonObject.getString("openSeat"));
        }else {
            mLlFiveSeven.setVisibility(View.VISIBLE);
            mLlFiveSeat.setVisibility(View.GONE);
            formateSeatSeven(jsonObject.getString("openSeat"));
        }

        // initMap has to come before searchRouteResult below, because registerListener creates
        // mRouteSearch, which the search uses.
        initMap();

        JNXManager manager=JNXManager.getInstance();

        // Expects the station data to be loaded in JNXManager already; Double.valueOf throws
        // NumberFormatException on a coordinate string that is not a number.
        StationFfsac.DataBean.FirstStartStationBean starts= manager.getStationFfsac().getData().getStation();

        double startlatD = Double.valueOf(starts.getLat());
        double startlgtD = Double.valueOf(starts.getLgt());


        // Rounds to four decimal places: 31.230416 × 10000 = 312304.16, which rounds to 312304 and
        // becomes 31.2304.
        mStartPoint.setLatitude(Math.round(startlatD*10000)/10000.0);
        mStartPoint.setLongitude(Math.round(startlgtD*10000)/10000.0);

        StationFfsac.DataBean.FirstEndStationBean ends= manager.getStationFfsac().getData().getFirstEndStation();

        double endlatD =Double.valueOf(ends.getLat());
        double endlgtD = Double.valueOf(ends.getLgt());


        mEndPoint.setLatitude(Math.round(endlatD*10000)/10000.0);
        mEndPoint.setLongitude(Math.round(endlgtD*10000)/10000.0);
        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault); // 重新算路。

    }

    /**
     * openSeat is a comma-separated list of letters; "A,D,G" selects those three views. This
     * layout has no C. Letters not listed here, and entries with spaces such as " B", are ignored,
     * and views that are already selected are never cleared.
     */
    public void formateSeatSeven(String openSeat){

        String[] seats= openSeat.split(",");

        for(String seat:seats){
            if(seat.equals("A")){
                mIvSeatASeven.setSelected(true);
            }else if(seat.equals("B")) {
                mIvSeatBSeven.setSelected(true);
            }else if(seat.equals("D")) {
                mIvSeatDSeven.setSelected(true);
            }else if(seat.equals("E")) {
                mIvSeatESeven.setSelected(true);
            }else if(seat.equals("F")) {
                mIvSeatFSeven.setSelected(true);
            }else if(seat.equals("G")){
                mIvSeatGSeven.setSelected(true);
            }
        }

    }

    /**
     * Same parsing as formateSeatSeven, for seats A to D. A string such as "B,C" selects mIvSeatB
     * and mIvSeatC.
     */
    public void formateSeatFive(String  openSeat){

        String[] seats= openSeat.split(",");

        for(String seat:seats){
            if(seat.equals("A")){
                mIvSeatA.setSelected(true);
            }else if(seat.equals("B")) {
                mIvSeatB.setSelected(true);
            }else if(seat.equals("C")) {
                mIvSeatC.setSelected(true);
            }else if(seat.equals("D")) {
                mIvSeatD.setSelected(true);
            }
        }

    }

    @Override
    protected void initListener() {}

    public void onClick(View view){
    }

    /**
     * The map object is fetched only once. The route listener is registered before anything else
     * so that the search in initData has a RouteSearch. The built-in location button and zoom
     * controls are turned off before the my-location layer and location client are turned on.
     */
    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        registerListener();
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        startLocation();
    }

    /**
     * Creates, configures and starts the client only on the first call, with default options;
     * every call applies the location style again.
     */
    public void startLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
        setupLocationStyle();
    }

    /**
     * The accuracy circle is drawn with a 5-pixel stroke and the STROKE_COLOR and FILL_COLOR
     * values above.
     */
    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(null));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        myLocationStyle.strokeWidth(5);// 设置圆形的边框粗细
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    /**
     * The activity receives all four route-search callbacks, but only onDriveRouteSearched acts on
     * its result.
     */
    private void registerListener() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }





    /**
     * 设置地图标: adds the passenger marker once the avatar has loaded, or has failed and left the
     * placeholder, and records it in marksArray.
     * @param name
     */
    private void getMarker(String name, String pic, MarkerOptions markerOptions){
        // The marker view is inflated with mapView as its parent for layout params but is not
        // attached; only a bitmap snapshot of it reaches the map.
        View markView = LayoutInflater.from(this).inflate(R.layout.map_marker_customer, mapView, false);
        ImageView ivHead = markView.findViewById(R.id.iv_customer_head);
        TextView tvName = markView.findViewById(R.id.tv_customer_name);
        tvName.setText(name);
        // The view is drawn into the icon only when the head is in it.
        Glide.with(this).load(pic).placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(this)).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        show(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        show(errorDrawable);
                    }

                    private void show(Drawable head) {
                        ivHead.setImageDrawable(head);
                        // The passed options object is changed in place by icon(), so each call
                        // needs its own MarkerOptions, as upDataPersonMarks gives it.
                        marksArray.add(aMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromView(markView))));
                    }
                });
    }

    /**
     * 设置地图标: sets the driver marker once the avatar has loaded, or has failed and left the
     * placeholder.
     * @param name
     */
    private void getDriverMarker(String name, String pic,boolean isHidden, MarkerOptions markerOptions){
        // Built the same way as getMarker, but from the car layout, with a label and a part that
        // can be hidden.
        View markView = LayoutInflater.from(this).inflate(R.layout.map_marker_car, mapView, false);
        ImageView ivHead = markView.findViewById(R.id.iv_driver_head);
        TextView tvName = markView.findViewById(R.id.tv_customer_number);
        tvName.setText(name);
        LinearLayout linearLayout=markView.findViewById(R.id.top_view);
        // isHidden hides the view with id top_view, which holds the label; upDataDriverMarks
        // passes true when no passenger has confirmStatus 1.
        if(isHidden) {
            linearLayout.setVisibility(View.GONE);
        }else{
            linearLayout.setVisibility(View.VISIBLE);
        }
        // The view is drawn into the icon only when the head is in it; a marker from an earlier,
        // slower load is replaced as well.
        Glide.with(this).load(pic).placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(this)).into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        show(resource);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        show(errorDrawable);
                    }

                    private void show(Drawable head) {
                        ivHead.setImageDrawable(head);
                        // Removes the marker that is on the map at the moment the load finishes,
                        // so at most one driver marker stays shown.
                        if (null != driverMark) {
                            driverMark.remove();
                        }
                        driverMark = aMap.addMarker(markerOptions.icon(BitmapDescriptorFactory.fromView(markView)));
                    }
                });

    }

    /**
     * 开始搜索路径规划方案
     */
    public void searchRouteResult(int routeType, int mode) {
        // showSnake shows a message and the search stops here without opening the progress dialog.
        if (mStartPoint == null) {
            showSnake("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            showSnake("终点未设置");
        }
        // The dialog opens before the asynchronous query, and onDriveRouteSearched closes it.
        showProgressDialog();
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // Only ROUTE_TYPE_DRIVE (2) builds and sends a query; the mode comes from the caller, and
        // initData passes RouteSearch.DrivingDefault.
        if (routeType == ROUTE_TYPE_DRIVE) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, mode,null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }


    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // Closes the dialog first, so it is hidden whatever the result is.
        dissmissProgressDialog();

        // Also removes the passenger and driver markers already added, which come back only on the
        // next upDataPersonMarks or upDataDriverMarks call.
        aMap.clear();// 清理地图上的所有覆盖物
        // Any code other than 1000 goes to ToastUtil.showerror with that code; a null result, null
        // path list or empty path list shows R.string.no_result.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first path is drawn, even when the search returns more than one.
                    DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    // Node icons are hidden and the whole line uses one colour. The overlay is
                    // removed and added again, then the camera zooms so the full route is in view.
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else {
                    ToastUtil.show(this, R.string.no_result);
                }

            } else {
                ToastUtil.show(this, R.string.no_result);
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), errorCode);
        }
    }

    // 获取当前定位位置
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    /**
     * Required by OnRouteSearchListener. searchRouteResult only sends driving queries.
     */
    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {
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
        mapView.onDestroy();
        // Stops location updates and releases the client when the screen is destroyed; the client
        // exists only if startLocation ran.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }


    /**
     * Paired with dissmissProgressDialog around each route query.
     */
    private void showProgressDialog() {
        LoadingDialog.getInstance(this).showDialog();
    }


    private void dissmissProgressDialog() {
        LoadingDialog.getInstance(this).hideDialog();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * First removes every passenger marker from the map and clears the list. Then, for each
     * non-null entry, it adds a map marker if confirmStatus is not 1 and loads the avatar into the
     * seat icon that matches its seat letter. Null entries are skipped completely.
     */
    public void upDataPersonMarks(List<PersonsPosition.ContentBean.PassInfoBean> personsPosition) {

        for (Marker m : marksArray){
            m.remove();
        }
        marksArray.clear();

        for (PersonsPosition.ContentBean.PassInfoBean passInfoBean : personsPosition) {
            if (null == passInfoBean) {
                continue;
            }
            // Passengers with confirmStatus 1 appear only in their seat icon, not as a map marker.
            if (passInfoBean.getConfirmStatus() != 1) {
                double startlatD = Double.valueOf(passInfoBean.getLat());
                double startlgtD = Double.valueOf(passInfoBean.getLgt());

                // "%.6f" with Locale.US rounds to six decimals with a '.' separator, so
                // Double.valueOf parses it on any device locale; 31.23041678 becomes "31.230417".
                LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(String.format(Locale.US, "%.6f", startlatD)), Double.valueOf(String.format(Locale.US, "%.6f", startlgtD)));//点坐标

                MarkerOptions markerOptions = new MarkerOptions()
                        .position(AMapUtil.convertToLatLng(latLonPoint));

                // getMarker adds the marker to the map and to marksArray once its avatar is in.
                getMarker(passInfoBean.getNickName(), passInfoBean.getAvatar(), markerOptions);
            }

            // The intent extra is parsed again on each pass, with the same seat-count rule as
            // initData: 5 means the five-seat icons, and anything else means the seven-seat icons.
            String content=getIntent().getStringExtra("content");

            JSONObject jsonObject= JSON.parseObject(content);

            Integer seatNum=jsonObject.getInteger("seat");


            ImageView imageView=null;
            // A seat letter with no icon in the chosen layout, such as C in the seven-seat layout,
            // leaves imageView null, so no avatar is loaded for it.
            if(seatNum==5){
                if(passInfoBean.getSeatNum().equals("A")){
                    imageView=mIvIconA;
                }else if(passInfoBean.getSeatNum().equals("B")){
                    imageView=mIvIconB;
                }else if(passInfoBean.getSeatNum().equals("C")){
                    imageView=mIvIconC;
                }else if(passInfoBean.getSeatNum().equals("D")){
                    imageView=mIvIconD;
                }
            }else{
                if(passInfoBean.getSeatNum().equals("A")){
                    imageView=mIvIconASeven;
                }else if(passInfoBean.getSeatNum().equals("B")){
                    imageView=mIvIconBSeven;
                }else if(passInfoBean.getSeatNum().equals("D")){
                    imageView=mIvIconDSeven;
                }else if(passInfoBean.getSeatNum().equals("E")){
                    imageView=mIvIconESeven;
                }else if(passInfoBean.getSeatNum().equals("F")){
                    imageView=mIvIconFSeven;
                }else if(passInfoBean.getSeatNum().equals("G")){
                    imageView=mIvIconGSeven;
                }
            }

            if(null!=imageView) {
                Glide.with(this).load(passInfoBean.getAvatar()).placeholder(R.drawable.home_login_head_default)
                        .transform(new GlideCircleTransform(this)).into(imageView);
            }



        }
    }

    /**
     * Removes the current driver marker at once. The new marker appears only when
     * getDriverMarker's avatar load finishes, so until then no driver is shown.
     */
    public void upDataDriverMarks(PersonsPosition.ContentBean contentBean) {
        PersonsPosition.ContentBean.DriverInfoBean driverInfoBean = contentBean.getDriverInfo();

        if (null != driverMark) {
            driverMark.remove();
        }

        double startlatD = Double.valueOf(driverInfoBean.getLat());
        double startlgtD = Double.valueOf(driverInfoBean.getLgt());

        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(String.format(Locale.US, "%.6f", startlatD)), Double.valueOf(String.format(Locale.US, "%.6f", startlgtD)));//点坐标
        // Counts passengers with confirmStatus 1; a count of zero hides top_view on the driver
        // marker.
        int confirmedCount = 0;
        for (PersonsPosition.ContentBean.PassInfoBean passInfoBean : contentBean.getPassInfo()) {
            if (passInfoBean.getConfirmStatus() == 1) {
                confirmedCount++;
            }
        }

        MarkerOptions markerOptions = new MarkerOptions()
                .position(AMapUtil.convertToLatLng(latLonPoint));

        // getDriverMarker adds the marker to the map and keeps it in driverMark once its avatar is in.
        getDriverMarker("+" + contentBean.getPassInfo().size(), driverInfoBean.getAvatar(), confirmedCount == 0, markerOptions);



        ImageView imageView=null;

        String content=getIntent().getStringExtra("content");

        JSONObject jsonObject= JSON.parseObject(content);

        Integer seatNum=jsonObject.getInteger("seat");
        // Puts the driver avatar into the driver icon of the layout that initData chose, using the
        // same seat value of 5 or anything else.
        if(seatNum==5){
            imageView=mIvIconDriver;
        }else {
            imageView=mIvIconDriverSeven;
        }

        if(null!=imageView) {
            Glide.with(this).load(driverInfoBean.getAvatar()).placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(this)).into(imageView);
        }
    }
}
