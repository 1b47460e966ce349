package com.calsavik.jnx.activity.home.view.customer;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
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

import com.alibaba.fastjson.JSONObject;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.galvitra.dpxlibrary.utils.LoadingDialog;
import com.galvitra.dpxlibrary.utils.Log;
import com.galvitra.dpxlibrary.utils.SharePreUtil;
import com.galvitra.dpxlibrary.utils.TextDialog;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.home.presenter.GetLocationUtil;
import com.calsavik.jnx.activity.home.presenter.customer.CustomerStartResultPresenter;
import com.calsavik.jnx.activity.home.view.EndJourneyActivity;
import com.calsavik.jnx.activity.home.view.GPSNaviActivity;
import com.calsavik.jnx.base.App;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.bean.PersonWaitedSuccess;
import com.calsavik.jnx.bean.PersonsPosition;
import com.calsavik.jnx.manager.ChatConnectUtil;
import com.calsavik.jnx.manager.CountDownManager;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.Map.overlay.DrivingRouteOverlay;
import com.calsavik.jnx.utils.Map.utils.AMapUtil;
import com.calsavik.jnx.utils.Map.utils.ToastUtil;
import com.calsavik.jnx.utils.UserInfoConstants;
import com.calsavik.jnx.views.CloseMenuDialog;
import com.calsavik.jnx.views.CountDownView;
import com.calsavik.jnx.views.ImageViewBorder;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * description:个人用户发起
 */
public class CustomerStartResultActivity extends BaseActivity implements View.OnClickListener,
        RouteSearch.OnRouteSearchListener,
        AMapLocationListener {

    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.fl_message)
    FrameLayout flMessage;
    @BindView(R.id.fl_more)
    FrameLayout flMore;
    @BindView(R.id.iv_car_icon)
    ImageView ivCarIcon;
    @BindView(R.id.iv_gold)
    ImageView ivGold;
    @BindView(R.id.iv_pet)
    ImageView ivPet;
    @BindView(R.id.iv_baby)
    ImageView ivBaby;
    @BindView(R.id.iv_luggage)
    ImageView ivLuggage;
    @BindView(R.id.tv_car_name)
    TextView tvCarName;
    @BindView(R.id.tv_car_type)
    TextView tvCarType;
    @BindView(R.id.tv_car_info)
    TextView tvCarInfo;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_start_destination)
    TextView tvStartDestination;
    @BindView(R.id.tv_end_destination)
    TextView tvEndDestination;
    @BindView(R.id.btn_done)
    public Button btnDone;

    @BindView(R.id.iv_pic_head)
    ImageView ivPicHead;
    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.ll_order_detail)
    LinearLayout llOrderDetail;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.btn_location)
    Button btnLocation;
    @BindView(R.id.btn_nav)
    Button btnNav;
    @BindView(R.id.rl_done)
    RelativeLayout rlDone;
    @BindView(R.id.roundProgressBar)
    CountDownView roundProgressBar;
    @BindView(R.id.tv_bottom_tip)
    public TextView tvBottomTip;
    @BindView(R.id.btn_bottom_tip)
    TextView btnBottomTip;
    @BindView(R.id.ll_bottom_tip)
    public LinearLayout llBottomTip; // 底部小黄条
    @BindView(R.id.iv_top_male)
    ImageView ivTopMale;
    @BindView(R.id.v_line)
    View vLine;
    @BindView(R.id.iv_seat_a_seven)
    ImageView ivSeatASeven;
    @BindView(R.id.iv_seat_b_seven)
    ImageView ivSeatBSeven;
    @BindView(R.id.iv_seat_d_seven)
    ImageView ivSeatDSeven;
    @BindView(R.id.iv_seat_e_seven)
    ImageView ivSeatESeven;
    @BindView(R.id.iv_seat_f_seven)
    ImageView ivSeatFSeven;
    @BindView(R.id.iv_seat_g_seven)
    ImageView ivSeatGSeven;

    @BindView(R.id.iv_seat_a)
    ImageView ivSeatA;
    @BindView(R.id.iv_seat_b)
    ImageView ivSeatB;
    @BindView(R.id.iv_seat_c)
    ImageView ivSeatC;
    @BindView(R.id.iv_seat_d)
    ImageView ivSeatD;
    @BindView(R.id.btn_show_check)
    Button btnShowCheck;

    @BindView(R.id.iv_icon_a)
    ImageViewBorder ivIconA;
    @BindView(R.id.iv_icon_b)
    ImageViewBorder ivIconB;
    @BindView(R.id.iv_icon_c)
    ImageViewBorder ivIconC;
    @BindView(R.id.iv_icon_d)
    ImageViewBorder ivIconD;
    @BindView(R.id.iv_icon_a_seven)
    ImageViewBorder ivIconASeven;
    @BindView(R.id.iv_icon_b_seven)
    ImageViewBorder ivIconBSeven;
    @BindView(R.id.iv_icon_driver)
    ImageView ivIconDriver;
    @BindView(R.id.iv_icon_driver_seven)
    ImageView ivIconDriverSeven;
    @BindView(R.id.iv_icon_d_seven)
    ImageViewBorder ivIconDSeven;
    @BindView(R.id.iv_icon_e_seven)
    ImageViewBorder ivIconESeven;
    @BindView(R.id.iv_icon_f_seven)
    ImageViewBorder ivIconFSeven;
    @BindView(R.id.iv_icon_g_seven)
    ImageViewBorder ivIconGSeven;

    @BindView(R.id.ll_five_seat)
    LinearLayout llFiveSeat;
    @BindView(R.id.fl_top_view)
    FrameLayout topView;
    @BindView(R.id.ll_five_seven)
    LinearLayout llFiveSeven;

    @BindView(R.id.rl_custom_time)
    RelativeLayout rlCustomTime;

    @BindView(R.id.rl_right_view)
    LinearLayout rlRightView;
    @BindView(R.id.ll_center_content)
    LinearLayout llCenterContent;
    @BindView(R.id.fl_order_container)
    FrameLayout flOrderContainer;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_topNav)
    RelativeLayout rlTopNav;
    @BindView(R.id.v_msg_dot)
    View vMsgDot;
    /**
     * Must match the value searchRouteResult checks before it starts a drive query.
     */
    private final int ROUTE_TYPE_DRIVE = 2;
    private AMap aMap;
    private RouteSearch mRouteSearch;
    private DriveRouteResult mDriveRouteResult;
    /**
     * Both points stay at (0, 0) until upDataPageInfo overwrites their coordinates.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(0, 0);//起点
    private LatLonPoint mEndPoint = new LatLonPoint(0, 0); //终点
    private CustomerStartResultPresenter presenter;
    /**
     * Alpha 180 of 255 makes the accuracy ring about 71% opaque. The fill colour's alpha of 10 is
     * about 4%, so the circle is almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private List<Marker> marksArray;
    private Marker driverMark;
    private AMapLocation location;

    //声明AMapLocationClient类对象
    private AMapLocationClient mlocationClient;
    //声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;

    /**
     * Replaced by the payment screen's result. It starts at "0".
     */
    public String coupon_price = "0";

    @Override
    protected void initView(Bundle savedInstanceState) {

        setContentView(R.layout.activity_customer_start_result);
        ButterKnife.bind(this);
        rlRightView.setVisibility(View.GONE);
        vLine.setVisibility(View.GONE);

        marksArray = new ArrayList<>();
        // MapView needs the activity lifecycle forwarded to it: onCreate here, and onResume,
        // onPause, onSaveInstanceState and onDestroy below.
        mapView.onCreate(savedInstanceState);
        presenter = new CustomerStartResultPresenter(this);
        presenter.startLoad();

        btnBottomTip.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // The tip stays hidden if it was dismissed earlier with the key for type 0.
        if (SharePreUtil.getInstance().containFirst("bottom_tip" + 0)) {
            llBottomTip.setVisibility(View.GONE);
        }
        checkMessageCount();
        addListenerMsg();

        GetLocationUtil.getInstance(this, new GetLocationUtil.Call() {
            @Override
            public void callBack(AMapLocation loc) {
                // Keeps the latest fix for the navigation button. An error leaves the previous
                // value in place.
                location = loc;
            }

            @Override
            public void errorBack(AMapLocation aMapLocation) {

            }
        });
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
    }

    /**
     * Takes a comma-separated list of seat letters, for example "A,D,G". The seven-seat layout has
     * no C. Unknown letters are ignored, and seats are only ever selected, never cleared.
     */
    public void formateSeatSeven(String str) {
        String strs[] = str.split(",");
        for (String s : strs) {
            if (s.equals("A")) {
                ivSeatASeven.setSelected(true);
            } else if (s.equals("B")) {
                ivSeatBSeven.setSelected(true);
            } else if (s.equals("D")) {
                ivSeatDSeven.setSelected(true);
            } else if (s.equals("E")) {
                ivSeatESeven.setSelected(true);
            } else if (s.equals("F")) {
                ivSeatFSeven.setSelected(true);
            } else if (s.equals("G")) {
                ivSeatGSeven.setSelected(true);
            }
        }
    }

    /**
     * Same as formateSeatSeven for the five-seat layout, with seats A–D. For example, "B,C"
     * selects two seats.
     */
    public void formateSeatFive(String str) {
        String strs[] = str.split(",");
        for (String s : strs) {
            if (s.equals("A")) {
                ivSeatA.setSelected(true);
            } else if (s.equals("B")) {
                ivSeatB.setSelected(true);
            } else if (s.equals("C")) {
                ivSeatC.setSelected(true);
            } else if (s.equals("D")) {
                ivSeatD.setSelected(true);
            }
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        flOrderContainer.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.btn_done://行程中
                // presenter.type selects the action of the done button. Type 1 runs matchCns, 3
                // runs doneUpCar, 4 opens payment, and 5 ends payment. Any other type does
                // nothing.
                if (presenter.type == 1) {
                    presenter.matchCns(btnDone);
                } else if (presenter.type == 3) {
                    presenter.doneUpCar(btnDone);
                } else if (presenter.type == 4) {
                    // Payment needs the loaded order detail for distance and price. Without it,
                    // the detail is requested and the user must tap again.
                    if (presenter.personSuccessResult != null && presenter.personSuccessResult.getData() != null) {
                        bundle.putInt("timer_waite", presenter.timer);
                        bundle.putString("carId", presenter.carId);
                        bundle.putString("driverId", presenter.driverId);
                        bundle.putString("orderNum", presenter.orderNum);
                        bundle.putString("startSite", presenter.startSite);
                        bundle.putString("endSite", presenter.endSite);
                        bundle.putString("distance", presenter.personSuccessResult.getData().getDistance());
                        bundle.putString("chargeAmount", presenter.personSuccessResult.getData().getPassengerPrice() + "");

                        // Started with request code 1200. onActivityResult reacts to a result code
                        // of 1200, which switches this screen to the end-trip state.
                        JumpItent.jump(this, CustomerPayActivity.class, bundle, 1200);
                    } else {
                        showSnake("正在获取支付信息请稍后...");
                        presenter.getOrderDetail();
                    }

                } else if (presenter.type == 5) {
                    presenter.endPay();
                    // Type is set back to 5 after endPay, so whatever endPay does to it, the
                    // button stays in the end-payment state.
                    presenter.type = 5;
                }
                break;
            case R.id.fl_back:
                onBackPressed();
                break;
            case R.id.fl_more:
                FragmentManager fragmentManager = getFragmentManager();
                CloseMenuDialog closeMenuDialog = new CloseMenuDialog();
                closeMenuDialog.show(fragmentManager, CloseMenuDialog.TAG);
                closeMenuDialog.addListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        bundle.putString("orderNum", presenter.orderNum);
                        // The end-journey screen opened from the menu always gets coupon_price "0"
                        // and userType "1". It does not use the coupon_price field.
                        bundle.putString("coupon_price", "0");
                        bundle.putString("userType", "1");
                        JumpItent.jump(CustomerStartResultActivity.this, EndJourneyActivity.class, bundle);
                    }
                });
                break;
            case R.id.btn_location:
                startLocation();
                // After the location restarts, the passenger positions are also refreshed, if an
                // order number is known.
                reloadPersonPostion(null);
                break;
            case R.id.btn_nav:
                // location is set only by the GetLocationUtil callback in initView. Until that
                // callback has fired, navigation cannot start.
                if (location == null) {
                    showSnake("定位中，稍后再试...");
                    break;
                }
                bundle.putString(GPSNaviActivity.StartLat, location.getLatitude() + "");
                bundle.putString(GPSNaviActivity.StartLgt, location.getLongitude() + "");
                // Navigation runs from the current device location to the trip's start site, not
                // to its end site.
                bundle.putString(GPSNaviActivity.EndLat, presenter.startLat);
                bundle.putString(GPSNaviActivity.EndLgt, presenter.startLgt);
                bundle.putString("type", "2");
                JumpItent.jump(this, GPSNaviActivity.class, bundle);
                break;
            case R.id.fl_message:
                // Chat opens only once the order has a discussion group id.
                if (presenter.groupId != null && presenter.groupId.length() != 0) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            vMsgDot.setVisibility(View.INVISIBLE);
                            ChatConnectUtil.getInstance().startChat(CustomerStartResultActivity.this, presenter.groupId, getResources().getString(R.string.chat_title), new Bundle());
                        }
                    });
                } else {
                    showSnake("讨论组没有其他成员,不能创建聊天室");
                }
                break;
            case R.id.btn_bottom_tip:
                llBottomTip.setVisibility(View.GONE);
                // The key and value are both "bottom_tip" plus the current type. initView and
                // updataBottomTime check only the key ending in 0 when deciding to keep the tip
                // hidden.
                SharePreUtil.getInstance().putString("bottom_tip" + presenter.type, "bottom_tip" + presenter.type);
                break;
            case R.id.btn_show_check:
                bundle.putString("orderNum", presenter.orderNum);
                JumpItent.jump(this, CustomerCertificateActivity.class, bundle);
                break;
            case R.id.fl_order_container:
                //切换状态
                presenter.onClickRotateContainer(ivArrow, llOrderDetail);
                break;

        }
    }

    public void updateOrderDetail(PersonWaitedSuccess personSuccessResult) {
        PersonWaitedSuccess.DataBean bean = personSuccessResult.getData();
        Glide.with(this)
                .load(bean.getFront45Pic())
                .placeholder(R.drawable.home_login_head_default)
                .into(ivCarIcon);
        tvCarName.setText(bean.getCarName());
        tvCarType.setText(bean.getCarRank());
        tvName.setText(bean.getNickName());
        tvCarNumber.setText(bean.getLicensePlateNum());
        Glide.with(this).load(bean.getAvatar())
                .placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(this))
                .into(ivPicHead);
        Glide.with(this).load(bean.getNiceOrder()).into(ivGold);
        // The passenger price is shown with two decimals, so 12.5 displays as 12.50.
        tvPrice.setText(String.format("%.2f", Double.valueOf(bean.getPassengerPrice())));
        // Car info reads as colour, then age limit, then the seat count followed by "座".
        tvCarInfo.setText(UserInfoConstants.getColor(bean.getColor()) + UserInfoConstants.getAgeLimit(bean.getAge()) + bean.getSeat() + "座");
        tvTip.setText(UserInfoConstants.getDecade(bean.getDecade()) + UserInfoConstants.getNativePlace(bean.getNativePlace()) + UserInfoConstants.getOccupation(bean.getOccupation()));
        // Gender "1" leaves the icon unselected; every other value selects it.
        ivTopMale.setSelected(!bean.getGender().equals("1"));
    }


    private void initMap() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        // Creates a new RouteSearch on each call, with this activity as the listener for the drive
        // result.
        registerListener();
        //地图详情
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位
        startLocation();
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // The location client is created and started only once, and later calls only reapply the
        // style. aMap must already exist, because setupLocationStyle uses it.
        if (mlocationClient == null) {
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位回调监听
            mlocationClient.setLocationListener(this);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }


        setupLocationStyle();
    }

    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromBitmap(null));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //定位一次并移动到定位点
        myLocationStyle.
                myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 自定义精度范围的圆形边框填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        // 将自定义的 myLocationStyle 对象添加到地图上
        aMap.setMyLocationStyle(myLocationStyle);
        // Fixed zoom level 14.3, applied every time the style is set.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));
    }


    /**
     * 注册监听
     */
    private void registerListener() {
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);
    }

    /**
     * 生成乘客头像标记
     */
    private void getMarker(final String name, String pic, final LatLonPoint latLonPoint) {

        // Builds a passenger marker from an inflated view only after the avatar loads, then
        // records it in marksArray so the next refresh can remove it.
        Glide.with(this)
                .load(pic)
                .thumbnail(0.3f)
                .placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(this))
                .into(new SimpleTarget<GlideDrawable>() {

                          @Override
                          public void onResourceReady(final GlideDrawable resource, GlideAnimation anim) {
                              // The view is inflated against mapView without attaching it, so its
                              // layout params resolve. It is then turned into a marker icon.
                              View markView = LayoutInflater.from(CustomerStartResultActivity.this).inflate(R.layout.map_marker_customer, mapView, false);
                              ImageView ivHead = (ImageView) markView.findViewById(R.id.iv_customer_head);
                              TextView tvName = (TextView) markView.findViewById(R.id.tv_customer_name);
                              tvName.setText(name);
                              ivHead.setBackground(resource);
                              MarkerOptions markerOptions = new MarkerOptions().position(AMapUtil.convertToLatLng(latLonPoint)).icon(BitmapDescriptorFactory.fromView(markView));
                              Marker m = aMap.addMarker(markerOptions);
                              marksArray.add(m);
                          }
                      }
                );
    }

    /**
     * Builds the driver map marker once the avatar request completes. The "+N" label row is hidden
     * when isHidden is true.
     */
    private void getDriverMarker(final String number, final String pic, final boolean isHidden, final LatLng latLng) {
        Glide.with(this)
                .load(pic)
                .thumbnail(0.3f)
                .placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(this))
                .into(new SimpleTarget<GlideDrawable>() {

                          @Override
                          public void onResourceReady(final GlideDrawable resource, GlideAnimation anim) {
                              View markView = LayoutInflater.from(CustomerStartResultActivity.this).inflate(R.layout.map_marker_car, mapView, false);
                              ImageView ivHead = (ImageView) markView.findViewById(R.id.iv_driver_head);
                              TextView tvNumber = (TextView) markView.findViewById(R.id.tv_customer_number);
                              tvNumber.setText(number);
                              Resources res = getResources();

                              LinearLayout linearLayout = (LinearLayout) markView.findViewById(R.id.top_view);
                              if (isHidden) {
                                  linearLayout.setVisibility(View.GONE);
                              } else {
                                  linearLayout.setVisibility(View.VISIBLE);
                              }
                              Drawable drawable = res.getDrawable(R.drawable.icon_evaluate_driver);
                              ivHead.setBackground(drawable);
                              MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(markView));
                              Log.e("driverInfo.getAvatar()" + pic);
                              // Only one driver marker is kept: the old one is removed before the
                              // new one is added.
                              if (driverMark != null) {
                                  driverMark.remove();
                              }
                              driverMark = aMap.addMarker(markerOptions);
                          }
                      }
                );


    }

    /**
     * @param routeType 2 驾车路径规划
     * @param mode      驾车模式
     */
    public void searchRouteResult(int routeType, int mode) {
        if (mStartPoint == null) {
            showSnake("定位中，稍后再试...");
            return;
        }
        if (mEndPoint == null) {
            showSnake("终点未设置");
        }
        showProgressDialog();
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        if (routeType == ROUTE_TYPE_DRIVE) {// 驾车路径规划
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode, null,
                    null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }

    @Override
    public void onBusRouteSearched(BusRouteResult result, int rCode) {
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
        // The progress dialog shown by searchRouteResult is hidden before the result is checked,
        // so it closes on both success and failure.
        dissmissProgressDialog();
        // 1000 is the AMap search success code. Any other code is passed to ToastUtil.showerror.
        if (rCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first returned path is drawn.
                    final DrivePath drivePath = mDriveRouteResult.getPaths()
                            .get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            CustomerStartResultActivity.this, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);//是否用颜色展示交通拥堵情况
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
            ToastUtil.showerror(this.getApplicationContext(), rCode);
        }

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult result, int rCode) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * 显示进度条对话框
     */
    private void showProgressDialog() {
        LoadingDialog.getInstance(this).showDialog();
    }

    /**
     * 隐藏进度条对话框
     */
    private void dissmissProgressDialog() {
        LoadingDialog.getInstance(this).hideDialog();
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

    protected boolean isBackground = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Runs only when the screen comes back after onStop. The order fields are written into the
        // launching intent, and matching is requested again. The first onStart after creation
        // skips this.
        if (isBackground) {
            Intent data = getIntent();
            data.putExtra("orderNum", presenter.orderNum);
            data.putExtra("startSite", presenter.startSite);
            data.putExtra("endSite", presenter.endSite);
            presenter.againMatchCsj();
        }
        isBackground = false;

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Marks the screen as stopped, so the next onStart knows it is a return from the
        // background.
        isBackground = true;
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
        presenter.onDestroy();
        // The location client exists only if startLocation ran.
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        // Drops the receive listener addListenerMsg installed, so it no longer holds this screen.
        RongIM.setOnReceiveMessageListener(null);
        // Stops the countdown that CountDownManager keeps for btnDone, so it does not keep running
        // after the screen is gone.
        CountDownManager.getInstance(btnDone).stopCountTime();
    }

    /**
     * Fixes from mlocationClient are not stored here. btn_nav reads location, which only
     * GetLocationUtil sets.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
    }

    public void upDataPersonMarks(List<PersonsPosition.ContentBean.PassInfoBean> passInfoBeen) {
        // presenter.seat must be a numeric string. A value of 5 uses the four passenger icons A–D;
        // any other value uses the seven-seat icons A, B and D–G.
        int iSeat = Integer.valueOf(presenter.seat);
        if (iSeat == 5) {
            // All seat borders are reset on every refresh. This way a seat missing from this
            // response does not keep the border colour from the previous one.
            ivIconA.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconB.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconC.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconD.setBorderColor(getResources().getColor(R.color.transparent));
            Glide.with(this).load("").into(ivIconA);
            Glide.with(this).load("").into(ivIconB);
            Glide.with(this).load("").into(ivIconC);
            Glide.with(this).load("").into(ivIconD);
        } else {
            ivIconASeven.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconBSeven.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconDSeven.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconESeven.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconFSeven.setBorderColor(getResources().getColor(R.color.transparent));
            ivIconGSeven.setBorderColor(getResources().getColor(R.color.transparent));

            Glide.with(this).load("").into(ivIconASeven);
            Glide.with(this).load("").into(ivIconBSeven);
            Glide.with(this).load("").into(ivIconDSeven);
            Glide.with(this).load("").into(ivIconESeven);
            Glide.with(this).load("").into(ivIconFSeven);
            Glide.with(this).load("").into(ivIconGSeven);
        }

        // Markers from the previous refresh are removed before the new list is walked, so each
        // call replaces the passenger markers instead of adding to them.
        for (Marker m : marksArray) {
            m.remove();
        }
        marksArray.clear();
        for (PersonsPosition.ContentBean.PassInfoBean passInfoBean : passInfoBeen) {
            if (passInfoBean != null) {
                // Status 8 is skipped entirely: it gets neither a map marker nor a seat avatar.
                // Only statuses 0 and 1 get a map marker. Every status except 8 gets a seat
                // avatar, if its seat letter matches a view.
                if (passInfoBean.getConfirmStatus() != 8) {

                    if (passInfoBean.getConfirmStatus() == 0 || passInfoBean.getConfirmStatus() == 1) {
                        double startlatD = Double.valueOf(passInfoBean.getLat());
                        double startlgtD = Double.valueOf(passInfoBean.getLgt());
                        // Rounds each coordinate to six decimals before building the point. For
                        // example, 36.6512345678 becomes "36.651235" and then 36.651235. The same
                        // rounding is applied to the driver position in upDataDriverMarks.
                        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(String.format(Locale.US, "%.6f", startlatD)), Double.valueOf(String.format(Locale.US, "%.6f", startlgtD)));
                        getMarker(passInfoBean.getNickName(), passInfoBean.getAvatar(), latLonPoint);
                    }

                    ImageViewBorder imageView = null;
                    if (iSeat == 5) {
                        if (passInfoBean.getSeatNum().equals("A")) {
                            imageView = ivIconA;
                        } else if (passInfoBean.getSeatNum().equals("B")) {
                            imageView = ivIconB;
                        } else if (passInfoBean.getSeatNum().equals("C")) {
                            imageView = ivIconC;
                        } else if (passInfoBean.getSeatNum().equals("D")) {
                            imageView = ivIconD;
                        }

                    } else {
                        if (passInfoBean.getSeatNum().equals("A")) {
                            imageView = ivIconASeven;
                        } else if (passInfoBean.getSeatNum().equals("B")) {
                            imageView = ivIconBSeven;
                        } else if (passInfoBean.getSeatNum().equals("D")) {
                            imageView = ivIconDSeven;
                        } else if (passInfoBean.getSeatNum().equals("E")) {
                            imageView = ivIconESeven;
                        } else if (passInfoBean.getSeatNum().equals("F")) {
                            imageView = ivIconFSeven;
                        } else if (passInfoBean.getSeatNum().equals("G")) {
                            imageView = ivIconGSeven;
                        }
                    }

                    // 按确认状态给座位头像设置边框颜色
                    if (imageView != null) {
                        if (passInfoBean.getConfirmStatus() == 0) {
                            Glide.with(this).load(passInfoBean.getAvatar())
                                    .thumbnail(0.3f).centerCrop()
                                    .placeholder(R.drawable.home_login_head_default)
                                    .transform(new GlideCircleTransform(this))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                            imageView.setBorderColor(getResources().getColor(R.color.selected_bg));
                        } else if (passInfoBean.getConfirmStatus() >= 3 || passInfoBean.getConfirmStatus() < 1) {
                            Glide.with(this).load(passInfoBean.getAvatar())
                                    .thumbnail(0.3f).centerCrop()
                                    .placeholder(R.drawable.home_login_head_default)
                                    .transform(new GlideCircleTransform(this))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                            imageView.setBorderColor(getResources().getColor(R.color.pay_result));
                        } else if (passInfoBean.getConfirmStatus() >= 1) {
                            Glide.with(this).load(passInfoBean.getAvatar())
                                    .thumbnail(0.3f).centerCrop()
                                    .placeholder(R.drawable.home_login_head_default)
                                    .transform(new GlideCircleTransform(this))
                                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                    .into(imageView);
                            imageView.setBorderColor(getResources().getColor(R.color.constant_org));
                        }

                    }
                }
            }
        }
    }

    /**
     * The JSON argument is not read. The refresh depends only on a non-empty presenter.orderNum.
     */
    public void reloadPersonPostion(@Nullable JSONObject jsonObject) {
        if (presenter.orderNum != null && presenter.orderNum.length() != 0) {
            presenter.upDataPersoinPosition(presenter.orderNum);
        }
    }

    public void upDataDriverMarks(PersonsPosition.ContentBean contentBean) {
        final PersonsPosition.ContentBean.DriverInfoBean driverInfo = contentBean.getDriverInfo();
        double startlatD = Double.valueOf(driverInfo.getLat());
        double startlgtD = Double.valueOf(driverInfo.getLgt());
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(String.format(Locale.US, "%.6f", startlatD)), Double.valueOf(String.format(Locale.US, "%.6f", startlgtD)));
        int count = 0;
        for (PersonsPosition.ContentBean.PassInfoBean passInfoBean : contentBean.getPassInfo()) {
            // Counts the passengers whose status is not 0, 1 or 8. For statuses [0, 2, 3, 8] the
            // count is 2, and the driver marker label reads "+2". A count of 0 hides the label
            // row.
            if (passInfoBean.getConfirmStatus() != 0 && passInfoBean.getConfirmStatus() != 1 && passInfoBean.getConfirmStatus() != 8) {
                ++count;
            }
        }
        // The driver marker always goes to the driver's rounded coordinates, and it is labelled
        // with the count computed above.
        getDriverMarker("+" + count, driverInfo.getAvatar(), count == 0, AMapUtil.convertToLatLng(latLonPoint));
        ImageView imageView;
        // Uses the same rule as upDataPersonMarks: a seat value of 5 means the five-seat driver
        // icon, and anything else means the seven-seat one.
        if (Integer.valueOf(presenter.seat) == 5) {
            imageView = ivIconDriver;
        } else {
            imageView = ivIconDriverSeven;
        }

        if (imageView != null) {
            Glide.with(this).load(driverInfo.getAvatar())
                    .thumbnail(0.3f).centerCrop()
                    .placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result code of 1200 from the payment screen moves the order to type 5, zeroes the
        // timer and relabels the button. coupon_price is kept only from this path.
        if (resultCode == 1200) {
            coupon_price = data.getStringExtra("coupon_price");
            presenter.type = 5;
            presenter.timer = 0;
            btnDone.setText("结束行程");
        }
    }

    public void driverCancelOrderNum() {
        // Leaves the chat group before the screens close, since the order no longer exists.
        quitDiscussion();
        showSnake("该司机已经取消订单");
        tvCarName.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Finishes every open activity except MainTabBarActivity. The delay lets the
                // snackbar be seen before the screens close.
                for (Activity activity : App.getInstance().activitys) {
                    if (!(activity instanceof MainTabBarActivity)) {
                        activity.finish();
                    }
                }
            }
        }, TextDialog.DelayTime);
    }

    @Override
    public void onBackPressed() {
        // Back only finishes this screen; no other handling runs.
        finish();
    }

    public void upDataPageInfo() {
        // This must run after the presenter has filled seat, openSeat, the coordinates,
        // confirmStatus and timer. Each of these is parsed here, and a non-numeric value throws.
        if (Integer.parseInt(presenter.seat) == 5) {
            llFiveSeat.setVisibility(View.VISIBLE);
            llFiveSeven.setVisibility(View.GONE);
            formateSeatFive(presenter.openSeat);
        } else {
            llFiveSeven.setVisibility(View.VISIBLE);
            llFiveSeat.setVisibility(View.GONE);
            formateSeatSeven(presenter.openSeat);
        }
        // initMap must come first, because it creates aMap and mRouteSearch, which
        // searchRouteResult uses.
        initMap();
        // The start and end points are updated in place, so they must be set before the route
        // search below reads them.
        mStartPoint.setLatitude(Double.valueOf(presenter.startLat));
        mStartPoint.setLongitude(Double.valueOf(presenter.startLgt));
        mEndPoint.setLatitude(Double.valueOf(presenter.endLat));
        mEndPoint.setLongitude(Double.valueOf(presenter.endLgt));
        searchRouteResult(ROUTE_TYPE_DRIVE, RouteSearch.DrivingDefault);
        roundProgressBar.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void start() {
            }

            @Override
            public void finish() {
            }

            @Override
            public void onClick() {
            }
        });
        updataBottomTime(Integer.parseInt(presenter.confirmStatus));
        // A negative timer is clamped to a countdown of 0.
        if (presenter.timer >= 0) {
            roundProgressBar.setmCountdownTime(presenter.timer);
            roundProgressBar.startCountdown();
        } else {
            roundProgressBar.setmCountdownTime(0);
            roundProgressBar.startCountdown();
        }
        tvStartDestination.setText(presenter.startSite);
        tvEndDestination.setText(presenter.endSite);
    }

    public void updateRoundProgressBar() {
        roundProgressBar.setmCountdownTime(presenter.timer);
        roundProgressBar.startCountdown();
    }

    /**
     * @param confirmStatus 订单确认状态，用于设置底部按钮与提示条
     */
    private void updataBottomTime(Integer confirmStatus) {
        // Status 0 asks the user to confirm arriving at the start station, and status 1 asks them
        // to confirm boarding. Other statuses change nothing. The isTimeRun check keeps a
        // countdown that is already running from being started again.
        switch (confirmStatus) {
            case 0:
                if (!presenter.isTimeRun) {
                    presenter.sureArrivedPosition(btnDone, "确认抵达出发站");
                }
                // The reminder is shown only while the type-0 dismissal key is absent.
                if (!SharePreUtil.getInstance().containFirst("bottom_tip" + 0)) {
                    llBottomTip.setVisibility(View.VISIBLE);
                    tvBottomTip.setText("请到时确认是否抵达出发站，否则将自动取消行程");
                }
                break;
            case 1:
                if (!presenter.isTimeRun) {
                    presenter.sureArrivedPosition(btnDone, "确认上车");
                }
                break;
        }
    }

    /**
     * 检查消息
     */
    private void checkMessageCount() {

        // Without a group id, the unread dot is left as it is.
        if (presenter.groupId != null && presenter.groupId.length() != 0) {
            ChatConnectUtil.getInstance().getUnreadCount(presenter.groupId, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    // Any unread message shows the dot, and zero hides it.
                    if (integer > 0) {
                        vMsgDot.setVisibility(View.VISIBLE);
                    } else {
                        vMsgDot.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * 加监听消息
     */
    private void addListenerMsg() {
        // Installs the receive listener that keeps the message dot current while this screen is
        // open.
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
    }

    public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {

        @Override
        public boolean onReceived(Message message, int i) {
            // Every incoming message triggers a recount of the unread messages in this order's
            // group.
            checkMessageCount();
            return false;
        }

    }

    public void quitDiscussion() {
        if (presenter.groupId != null && presenter.groupId.length() > 0) {
            ChatConnectUtil.getInstance().quitDiscussion(presenter.groupId, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                    Log.i("success quitDiscussion");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.i("error quitDiscussion" + errorCode.getMessage());
                }
            });
        }

    }

    /**
     * Lets other classes end payment through the activity.
     */
    public void endPay() {
        presenter.endPay();
    }

}
