/*
 * Shows the detail of one trip with a driver and passengers: a map with the driving route between
 * the trip's start and end, the distance, the driver's income or the passenger's cost, and buttons
 * to locate, navigate, comment and call. Each onResume calls reloadPersonList, which builds a
 * presenter whose reloadPersons override fills the views and fragments, sets isDriver, writes the
 * endpoints into mStartPoint, mEndPoint and gpsNBundle, and then starts a driving route search.
 * onDriveRouteSearched draws the first returned path. isDriver selects which pay fragment
 * openOrClosePayDetail toggles, and gpsNBundle stays null until a detail has arrived.
 */
package com.calsavik.jnx.activity.route.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.galvitra.dpxlibrary.utils.LoadingDialog;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.activity.home.view.GPSNaviActivity;
import com.calsavik.jnx.activity.route.presenter.RouterDetailPresenter;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.JourneyLhjdDetail;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.utils.Map.overlay.DrivingRouteOverlay;
import com.calsavik.jnx.utils.Map.utils.ToastUtil;
import com.calsavik.jnx.utils.StringFormatUtil;
import com.calsavik.jnx.views.YXAlertView;

import java.util.List;

/**
 * 行程详情
 **/
public class RouterDetailActivity extends ToolBarActivity implements
        View.OnClickListener, AMapLocationListener, RouteSearch.OnRouteSearchListener, AMap.OnMapClickListener,
        AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter {
    /**
     * Application context, used for toasts and the route overlay so neither holds a reference to
     * this activity.
     */
    private Context mContext;
    @BindView(R.id.map_view)
    MapView mapView;
    private AMap aMap;
    @BindView(R.id.btn_location)
    Button btnLocation;
    @BindView(R.id.btn_nav)
    Button btnNav;
    @BindView(R.id.fl_addition_content)
    FrameLayout flAdditionContent;
    @BindView(R.id.tv_router_kilometre)
    TextView tvRouterKilometre;
    @BindView(R.id.tv_total_earn)
    TextView tvTotalEarn;
    @BindView(R.id.tv_cause)
    TextView tvCause;
    @BindView(R.id.fl_top_persons)
    FrameLayout flTopPersons;
    private RouterDetailPresenter detailPresenter;
    private RouterDetailPersonsFragment personsFragment;
    private RouterDetailPayDriverFragment payDriverFragment;
    private RouterDetailPayCustomerFragment routerDetailPayCustomerFragment;
    private JourneyLhjdDetail detailSelf;
    /**
     * Set on every detail load; chooses the pay fragment and the isDriver flag in the comment URL.
     */
    private boolean isDriver = false;
    private RouteSearch mRouteSearch;
    /**
     * Only this route type issues a query in searchRouteResult.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    /**
     * Both points start at 0,0 and are updated in place by reloadPersons, so they are never
     * reassigned.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(0.0, 0.0);
    private LatLonPoint mEndPoint = new LatLonPoint(0.0, 0.0);
    private DriveRouteResult mDriveRouteResult;
    @BindView(R.id.btn_recommend)
    Button btnRecommend;

    /**
     * mapView.onCreate must get the saved bundle before init calls getMap. The two pay fragments
     * are only created here and are attached later by openOrClosePayDetail, but initListener
     * registers listeners on them, so they must exist before it runs.
     */
    @Override
    protected void initView(Bundle bundle) {
        setContentView(R.layout.activity_router_detail2);
        ButterKnife.bind(this);
        mContext = this.getApplicationContext();
        mapView.onCreate(bundle);
        init();
        personsFragment = new RouterDetailPersonsFragment();
        payDriverFragment = new RouterDetailPayDriverFragment();
        routerDetailPayCustomerFragment = new RouterDetailPayCustomerFragment();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction t = fragmentManager.beginTransaction();
        t.add(personsFragment, "personsFragment");
        t.replace(R.id.fl_top_persons, personsFragment);
        t.commit();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        // When either pay fragment reports dismissal, hide it and unselect tv_cause;
        // openOrClosePayDetail(false) also resets isOpenDetail to true, so the next tap opens it
        // again.
        payDriverFragment.addDismissListener(new RouterDetailPayDriverFragment.DismissViewListener() {
            @Override
            public void dismiss() {
                openOrClosePayDetail(false);
                tvCause.setSelected(false);
            }
        });
        routerDetailPayCustomerFragment.addDismissListener(new RouterDetailPayCustomerFragment.DismissViewListener() {
            @Override
            public void dismiss() {
                openOrClosePayDetail(false);
                tvCause.setSelected(false);
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_location:
                startLocation();
                break;
            case R.id.btn_nav:
                // gpsNBundle is only built in reloadPersons, so tapping before a detail has loaded
                // shows a failure message instead of navigating.
                if (gpsNBundle == null) {
                    showSnake("站点信息获取失败");
                } else JumpItent.jump(this, GPSNaviActivity.class, gpsNBundle);
                break;
            case R.id.tv_cause:
                // Toggles only after a detail has loaded and its driverPrice is non-zero.
                // isOpenDetail holds the next action: it starts true, so the first tap opens the
                // detail and sets it to false, and the next tap closes it.
                if (detailSelf != null && detailSelf.getData().getDriverPrice() != 0.00) {
                    openOrClosePayDetail(isOpenDetail);
                    view.setSelected(!view.isSelected());
                }
                break;
            case R.id.btn_recommend:
                Bundle bundle = new Bundle();
                // Example: the driver of the order given by the intent's orderNum extra gets
                // personId=<user>&orderNum=<order>&isDriver=1, and a passenger gets isDriver=0;
                // the page opens only if checkWebNet returns true.
                String url = WebConstans.Url.Comment + "?personId=" + ParamsUtil.getDefaultUserId() + "&orderNum=" + getIntent().getStringExtra("orderNum") + "&isDriver=" + (isDriver?1:0);
                bundle.putString(WebConstans.CommonUrl, url);
                if (RFNetUtil.checkWebNet()) {
                    JumpItent.jump(this, CommonWebActivity.class, bundle);
                }
                break;
            case R.id.ib_right_1:
                // The dialog's done button is labelled 取消 and does nothing, while its cancel
                // button is labelled 呼叫 and opens the dialer prefilled with C.Phone; ACTION_DIAL
                // places no call by itself.
                YXAlertView alertView = new YXAlertView(this, C.Phone, new YXAlertView.OnClickListener() {
                    @Override
                    public void onClickDone() {
                    }

                    @Override
                    public void onClickCancel() {
                        Uri uri = Uri.parse("tel:" + C.Phone);
                        Intent it = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(it);
                    }

                    @Override
                    public void onViewDismiss() {

                    }
                });
                alertView.setDoneText("取消");
                alertView.setCancelText("呼叫");
                alertView.show();
                break;
        }
    }

    /**
     * Always the opposite of what the last openOrClosePayDetail call did, so it can be passed
     * straight back in to toggle.
     */
    private Boolean isOpenDetail = true;//是否展开详情

    /**
     * The first open adds the fragment into ll_pay_detail and later opens only show it; closing
     * hides it, so the instance and its data survive between toggles.
     */
    public void openOrClosePayDetail(Boolean isOpen) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        //开启一个事务,通过调用beginTransaction方法开启,
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        BaseFragment baseFragment;
        if (isDriver) {
            baseFragment = payDriverFragment;
        } else {
            baseFragment = routerDetailPayCustomerFragment;
        }
        if (isOpen) {
            if (!baseFragment.isAdded()) {
                transaction.add(R.id.ll_pay_detail, baseFragment).commit();
            } else {
                transaction.show(baseFragment).commit();
            }
        } else {
            transaction.hide(baseFragment).commit();
        }
        isOpenDetail = !isOpen;
    }


    /**
     * 开始定位。
     */
    public void startLocation() {
        // The client is created and started once; later presses of btn_location skip this block
        // and only reapply the marker style and zoom.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // Asks for a fix every 2000 ms until onDestroy stops the client.
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 每隔固定时间发起一次定位请求，在onDestroy()中调用stopLocation()停止
            mlocationClient.startLocation();
        }
        // Runs on every call, so each location press resets the zoom to 14.3.
        setupLocationStyle();
    }

    // 设置自定义定位蓝点
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromResource(R.drawable.gps_point));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //定位蓝点展现模式
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        //地图放大倍数
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));
    }

    /**
     * Alpha 180 of 255 gives a mostly opaque border, while the fill's alpha of 10 leaves the
     * accuracy circle almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Called from initView after mapView.onCreate. RouteSearch reports back to this activity, so
     * results from searchRouteResult arrive in onDriveRouteSearched; the map's built-in buttons
     * are hidden because btn_location takes over locating.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        registerListener();

        //路径规划
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
        //高德地图自带的定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        //缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
        //启动位置显示
        aMap.setMyLocationEnabled(true);
        //开始定位
        startLocation();
    }

    private void registerListener() {
        aMap.setOnMapClickListener(RouterDetailActivity.this);
        aMap.setOnMarkerClickListener(RouterDetailActivity.this);
        aMap.setOnInfoWindowClickListener(RouterDetailActivity.this);
        aMap.setInfoWindowAdapter(RouterDetailActivity.this);
    }

    /**
     * Shows the loading dialog, which onDriveRouteSearched hides when the asynchronous result
     * arrives.
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            ToastUtil.show(mContext, "定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            ToastUtil.show(mContext, "终点未设置");
        }
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            // mode is the driving strategy (DrivingDefault from reloadPersons); no waypoints,
            // avoid areas or avoid roads are given.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    /**
     * Hides the dialog first so it closes on every outcome, and clears all overlays so each search
     * replaces the previous route. Only errorCode 1000 takes the drawing branch, and any other
     * code goes to ToastUtil.showerror. Only the first path is drawn, without node markers and in
     * one colour, and zoomToSpan fits the camera to it.
     */
    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        dissmissProgressDialog();
        aMap.clear();// 清理地图上的所有覆盖物
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }
        } else {
            ToastUtil.showerror(this.getApplicationContext(), errorCode);
        }
    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    private void showProgressDialog() {
        LoadingDialog.getInstance(this).showDialog();
    }

    private void dissmissProgressDialog() {
        LoadingDialog.getInstance(this).hideDialog();
    }

    /***************************地图操作********************************************/
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume refetches the detail and redraws the route each time the
        // activity returns to the foreground.
        mapView.onResume();
        reloadPersonList();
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
        // Stops the periodic requests started in startLocation and releases the client.
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    /**
     * Routes the first right toolbar button to onClick, which opens the phone dialog, and hides
     * the second.
     */
    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton ib_back = (ImageButton) findViewById(R.id.ib_back);
        TextView tb_title = (TextView) findViewById(R.id.title);
        //添加右侧按钮
        findViewById(R.id.ll_right_items).setVisibility(View.VISIBLE);
        findViewById(R.id.ib_right_1).setOnClickListener(this);
        findViewById(R.id.ib_right_2).setVisibility(View.GONE);
        //默认返回操作
        ib_back.setOnClickListener(view -> onBackPressed());
        tb_title.setText("行程详情");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);//绑定初始化控件
    }


    /**
     * Null until the first startLocation; startLocation uses it as its created-once check and
     * onDestroy checks it before stopping.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Returning false leaves marker clicks to the map's default handling.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Returning null from both adapter methods leaves info windows to the map's default look.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /*****获取行程详情****/
    public void reloadPersonList() {
        // A new presenter is built on each call; the override below does all the view work once a
        // detail is delivered.
        detailPresenter = new RouterDetailPresenter(this) {
            @Override
            public void reloadPersons(JourneyLhjdDetail journeyLhjdDetail) {
                // Kept so the tv_cause click can check driverPrice.
                detailSelf = journeyLhjdDetail;
                //展示司机或乘客到fragment
                personsFragment.setPersons(journeyLhjdDetail);
                //展示公里数
                tvRouterKilometre.setText("行程公里数：" + journeyLhjdDetail.getData().getDistance() + "km");
                // type and, when it is 1, the comment extra are parsed with Integer.valueOf, so
                // the launching intent must carry them as numeric strings. The current user is the
                // driver when the driver's PId equals the default user id.
                String type = getIntent().getStringExtra("type");
                //判断是否是司机
                if(journeyLhjdDetail.getData().getDriverInfo().getPId().equals(ParamsUtil.getDefaultUserId())) { // 是司机
                    //展示总收入
                    tvTotalEarn.setText("总收入 ¥" + StringFormatUtil.doubleRounding(journeyLhjdDetail.getData().getDriverPrice()));
                    //展示收入详情
                    payDriverFragment.setData(journeyLhjdDetail.getData().getPriceDetail());
                    // Set before the comment button check so that toggling the pay detail and the
                    // comment URL see the driver role.
                    isDriver = true;
                    // 判断是否停运
                    if(Integer.valueOf(type) == 1){
                        // 是否被评价
                        String commentType = getIntent().getStringExtra("comment");
                        // comment 0 shows the comment button and any other number hides it.
                        if(Integer.valueOf(commentType) == 0){
                            btnRecommend.setVisibility(View.VISIBLE);
                        }else{
                            btnRecommend.setVisibility(View.GONE);
                        }
                    }
                } else {
                    isDriver = false;
                    // Only the first price entry is used for a passenger.
                    List<JourneyLhjdDetail.DataBean.PriceDetailBean> priceDetailBeen = journeyLhjdDetail.getData().getPriceDetail();
                        if (priceDetailBeen.size() > 0) {
                            JourneyLhjdDetail.DataBean.PriceDetailBean priceDetailBean = priceDetailBeen.get(0);
                            // Cost is passPriceReal less a non-blank couponPrice, for example 25.5
                            // - 5 gives 20.5 before doubleRounding; a blank coupon leaves
                            // passPriceReal as is.
                            double priceI = priceDetailBean.getPassPriceReal();
                            String couponPrice = priceDetailBean.getCouponPrice();
                            String price = "";
                            if(StringUtil.isBlank(couponPrice)) {
                                price = StringFormatUtil.doubleRounding(priceI);
                            }else{
                                price = StringFormatUtil.doubleRounding(priceI - Double.valueOf(couponPrice));
                            }
                            //展示总花费
                            tvTotalEarn.setText("总花费 ¥" + price);
                            //展示花费详情
                            routerDetailPayCustomerFragment.setData(journeyLhjdDetail.getData(), priceDetailBean);
                        } else {
                            // With no price entries the customer fragment receives no data.
                            tvTotalEarn.setText("总花费 ¥0.00");
                        }
                    // 判断是否停运
                    if(Integer.valueOf(type) == 1){
                        // For a passenger, the comment button changes only if the current user
                        // appears in passInfo; otherwise it keeps its layout visibility.
                        List<JourneyLhjdDetail.DataBean.PassInfoBean> passInfo =  journeyLhjdDetail.getData().getPassInfo();
                        for(JourneyLhjdDetail.DataBean.PassInfoBean passInfoBean : passInfo){
                            if(passInfoBean.getPId().equals(ParamsUtil.getDefaultUserId())){
                                // 是否被评价
                                String commentType = getIntent().getStringExtra("comment");
                                if(Integer.valueOf(commentType) == 0){
                                    btnRecommend.setVisibility(View.VISIBLE);
                                }else{
                                    btnRecommend.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                }

                //匹配地址
                String[] glstarts = journeyLhjdDetail.getData().getStartLgtLat().split(",");
                // Coordinates arrive as "lng,lat", so index 1 is latitude and index 0 is
                // longitude.
                double glstartlatD = Double.valueOf(glstarts[1]);
                double glstartlgtD = Double.valueOf(glstarts[0]);
                // Rounds to four decimals, for example 30.123456 becomes round(301234.56) =
                // 301235, which gives 30.1235. Only the route search points are rounded;
                // gpsNBundle below keeps the full values.
                mStartPoint.setLatitude(Math.round(10000.0 * glstartlatD) / 10000.0);
                mStartPoint.setLongitude(Math.round(10000.0 * glstartlgtD) / 10000.0);
                String[] glend = journeyLhjdDetail.getData().getEndLgtLat().split(",");
                double glendlatD = Double.valueOf(glend[1]);
                double glendlgtD = Double.valueOf(glend[0]);

                gpsNBundle = new Bundle();
                gpsNBundle.putString(GPSNaviActivity.StartLat, glstartlatD + "");
                gpsNBundle.putString(GPSNaviActivity.StartLgt, glstartlgtD + "");
                gpsNBundle.putString(GPSNaviActivity.EndLat, glendlatD + "");
                gpsNBundle.putString(GPSNaviActivity.EndLgt, glendlgtD + "");
                gpsNBundle.putString("type", "1");
                mEndPoint.setLatitude(Math.round(10000.0 * glendlatD) / 10000.0);
                mEndPoint.setLongitude(Math.round(10000.0 * glendlgtD) / 10000.0);
                // Both points are set by now, so the drive search runs with this detail's
                // endpoints.
                searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
            }
        };
    }

    /****导航页面传参******/
    private Bundle gpsNBundle = null;
}
