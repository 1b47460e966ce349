/*
 * Runs the driver's screen while waiting to pick up matched passengers. It shows a map with the
 * planned driving route and driver and passenger markers, a seat diagram with passenger avatars,
 * an arrival countdown, and a bottom panel that switches between a passenger list and one
 * passenger's detail. initView binds the views, sets up the map and location, then creates
 * SelectCustomPresenter and calls startLoad. reloadViewPage, upDataPersonMarks, upDataDriverMarks,
 * cancelRouter and jumpEndRouter read trip fields held by the presenter (seat, openSeat,
 * coordinates, orderNum, ticket, time). Confirming passengers builds a parameter map and sends it
 * through presenter.driverSelectedCustomer once a chat discussion id is in groupId. That id also
 * gates the message button, the countdown's chat shortcut and back navigation.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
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
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvitra.dpxlibrary.utils.DateUtils;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.galvitra.dpxlibrary.utils.LoadingDialog;
import com.galvitra.dpxlibrary.utils.Log;
import com.galvitra.dpxlibrary.utils.SharePreUtil;
import com.galvitra.dpxlibrary.utils.TextDialog;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.presenter.driver.SelectCustomPresenter;
import com.calsavik.jnx.activity.home.view.EndJourneyActivity;
import com.calsavik.jnx.activity.home.view.GPSNaviActivity;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.bean.PersonsPosition;
import com.calsavik.jnx.manager.ChatConnectUtil;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.Map.overlay.DrivingRouteOverlay;
import com.calsavik.jnx.utils.Map.utils.AMapUtil;
import com.calsavik.jnx.utils.Map.utils.ToastUtil;
import com.calsavik.jnx.utils.SoundPlayUtils;
import com.calsavik.jnx.views.CloseMenuDialog;
import com.calsavik.jnx.views.CountDownView;
import com.calsavik.jnx.views.ImageViewBorder;
import com.calsavik.jnx.views.YXAlertView;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class SelectCustomActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener, CustomerListFragment.OnClickItemListener, AMap.OnMapClickListener, AMap.OnMarkerClickListener, AMap.OnInfoWindowClickListener, AMap.InfoWindowAdapter, RouteSearch.OnRouteSearchListener, AMapLocationListener {
    @BindView(R.id.roundProgressBar)
    CountDownView countDownView;
    @BindView(R.id.tv_start_destination)
    TextView tvStartDestination;
    @BindView(R.id.tv_end_destination)
    TextView tvEndDestination;
    @BindView(R.id.temp_image)
    public ImageViewBorder tempImage;
    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.btn_location)
    Button btnLocation;
    @BindView(R.id.fl_more)
    FrameLayout flMore;
    @BindView(R.id.btn_nav)
    Button btnNav;
    @BindView(R.id.fl_message)
    FrameLayout flMessage;
    @BindView(R.id.rl_topNav)
    RelativeLayout rlTopNav;
    @BindView(R.id.activity_select_custom)
    RelativeLayout activitySelectCustom;
    @BindView(R.id.map_view)
    MapView mapView;

    @BindView(R.id.btn_done)
    Button btnDone;


    @BindView(R.id.model_tip_info)
    LinearLayout modelTipInfo;

    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rl_custom_time)
    RelativeLayout rlCustomTime;
    @BindView(R.id.iv_icon_a)
    ImageViewBorder ivIconA;
    @BindView(R.id.iv_icon_b)
    ImageViewBorder ivIconB;
    @BindView(R.id.iv_icon_c)
    ImageViewBorder ivIconC;
    @BindView(R.id.iv_icon_d)
    ImageViewBorder ivIconD;
    @BindView(R.id.iv_seat_a)
    public ImageView ivSeatA;
    @BindView(R.id.iv_seat_b)
    ImageView ivSeatB;
    @BindView(R.id.iv_seat_c)
    ImageView ivSeatC;
    @BindView(R.id.iv_seat_d)
    ImageView ivSeatD;
    @BindView(R.id.v_msg_dot)
    View vMsgDot;
    @BindView(R.id.tv_pwd_tip)
    TextView tvPwdTip;
    @BindView(R.id.tv_pwd)
    TextView tvPwd;
    @BindView(R.id.iv_icon_driver)
    ImageView ivIconDriver;
    @BindView(R.id.fl_custom_content)
    public FrameLayout flCustomContent;
    @BindView(R.id.button_rl)
    public RelativeLayout buttonRl;
    @BindView(R.id.ll_five_seat)
    LinearLayout llFiveSeat;
    @BindView(R.id.ll_five_seven)
    LinearLayout llFiveSeven;
    @BindView(R.id.iv_seat_a_seven)
    ImageView ivSeatASeven;
    @BindView(R.id.iv_seat_b_seven)
    ImageView ivSeatBSeven;
    @BindView(R.id.iv_seat_d_seven)
    ImageView ivSeatDSeven;
    @BindView(R.id.iv_seat_g_seven)
    ImageView ivSeatGSeven;
    @BindView(R.id.iv_seat_f_seven)
    ImageView ivSeatFSeven;
    @BindView(R.id.iv_seat_e_seven)
    ImageView ivSeatESeven;
    @BindView(R.id.iv_icon_driver_seven)
    ImageView ivIconDriverSeven;
    @BindView(R.id.iv_icon_a_seven)
    ImageViewBorder ivIconASeven;
    @BindView(R.id.iv_icon_b_seven)
    ImageViewBorder ivIconBSeven;
    @BindView(R.id.iv_icon_d_seven)
    ImageViewBorder ivIconDSeven;
    @BindView(R.id.iv_icon_e_seven)
    ImageViewBorder ivIconESeven;
    @BindView(R.id.iv_icon_f_seven)
    ImageViewBorder ivIconFSeven;
    @BindView(R.id.iv_icon_g_seven)
    ImageViewBorder ivIconGSeven;
    @BindView(R.id.rl_right_view)
    LinearLayout rlRightView;
    @BindView(R.id.iv_red_dot_time)
    ImageView ivRedDotTime;
    @BindView(R.id.fl_top_view)
    public FrameLayout topView;
    @BindView(R.id.ll_center_content)
    public LinearLayout llCenterContent;
    @BindView(R.id.fl_addition_content)
    public FrameLayout flAdditionContent;


    /**
     * Application context, used for toasts and for the route overlay so neither holds this
     * activity.
     */
    private Context mContext;
    private AMap aMap;
    /**
     * Finger y of the previous touch event in the list drag, so each ACTION_MOVE works with the
     * step since the last event rather than since the first touch.
     */
    private float mLastY;

    private SelectCustomPresenter presenter;

    /**
     * Shared trip manager; onTouch reads its seat list to decide whether the panel may expand.
     */
    private JNXManager manager;
    public CustomerDetailFragment detailFragment;
    public DriverLockingFragment driverLockingFragment;


    /**
     * The only route type searchRouteResult builds a query for; reloadViewPage passes it.
     */
    private final int ROUTE_TYPE_DRIVE = 2;

    private RouteSearch mRouteSearch;
    /**
     * Last drive result that had at least one path, set in onDriveRouteSearched.
     */
    private DriveRouteResult mDriveRouteResult;

    private ProgressDialog progDialog = null;// 进度条


    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    /**
     * Colors of the accuracy circle around the location dot: a semi-transparent blue border and a
     * faint fill.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);

    /**
     * Route start and end, both (0, 0) until reloadViewPage copies the presenter's parsed
     * coordinates into them.
     */
    private LatLonPoint mStartPoint = new LatLonPoint(0, 0);//起点

    private LatLonPoint mEndPoint = new LatLonPoint(0, 0);//终点

    /**
     * True while the detail fragment is shown; btn_done then confirms only personsBean instead of
     * every default passenger.
     */
    public boolean isDetail = false;
    /**
     * Size of rlCustomTime, recorded in onTouch only once the view has a non-zero height.
     */
    private int ryHeight;
    private int ryWidth;
    public CustomerListFragment listFragment;
    /**
     * Chat discussion id. Null means none has been created yet, and onBackPressed then cancels the
     * wait instead of leaving. An empty string is stored when creation fails and counts as "no
     * members" in the chat checks.
     */
    public String groupId;
    /**
     * Fragment currently shown in fl_custom_content. switchContent compares against it, and
     * onTouch checks whether it is the detail fragment.
     */
    public BaseFragment tempFm;
    /**
     * Running frames of the red time dot. It is fetched again every time the dot's image resource
     * is reset, because a reset replaces the drawable.
     */
    public AnimationDrawable animationDrawable;
    /**
     * Passenger last opened from the list or chosen in the detail fragment; marchPerson sends this
     * one.
     */
    public MatchPpfdResult.DataBean.PersonsBean personsBean;


    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_custom);
        ButterKnife.bind(this);
        // The marker list must exist before any location or position callback can add markers to
        // it.
        marksArray = new ArrayList();
        startTime = System.currentTimeMillis();
        mContext = getApplicationContext();
        manager = JNXManager.getInstance();
        // Gets the map, registers map and route listeners and starts location before the presenter
        // exists.
        init();
        SoundPlayUtils.init(this);
        // The map view needs its lifecycle forwarded from the activity, starting with onCreate.
        mapView.onCreate(savedInstanceState);
        presenter = new SelectCustomPresenter(this);
        // Starts the presenter's loading of trip data, which the screen builders in this activity
        // read once it is present.
        presenter.startLoad();

        // Collects ids of the default passengers, skipping null entries and entries without an id,
        // only to learn whether any passenger was matched.
        List<MatchPpfdResult.DataBean.PersonsBean> arrayList = JNXManager.getInstance().getDefaultPersons();
        List<String> chats = new ArrayList<>();
        if (arrayList != null) {
            for (MatchPpfdResult.DataBean.PersonsBean personsBean : arrayList) {
                if (personsBean != null && personsBean.getPersonId() != null) {
                    chats.add(personsBean.getPersonId());
                }
            }
        }

        String type = getIntent().getStringExtra("type");
        // With no matched passenger and intent type "1", an alert offers a way home. Its done
        // button and dismissing it both call driverCancelWaited("0"), while its cancel button does
        // nothing.
        if (chats.size() == 0 && type.equals("1")) {
            YXAlertView alertView = new YXAlertView(this, "未匹配到乘客", new YXAlertView.OnClickListener() {
                @Override
                public void onClickDone() {
                    presenter.driverCancelWaited("0");
                }

                @Override
                public void onClickCancel() {

                }

                @Override
                public void onViewDismiss() {
                    presenter.driverCancelWaited("0");
                }
            });
            alertView.setBottomDoneText("返回首页");
            alertView.show();
        }

    }

    /**
     * Fills the whole screen from the presenter's fields: driver avatar, pickup code, seat layout,
     * fragments, route, unread dot, chat listener and countdown. Every call creates new fragments
     * and restarts the countdown.
     */
    public void reloadViewPage() {
        initCarDriverIcon();
        // A missing ticket becomes an empty string, so marchPresons sends "" rather than null, and
        // the code label and value are hidden.
        if (presenter.ticket == null) {
            presenter.ticket = "";
            tvPwdTip.setVisibility(View.INVISIBLE);
            tvPwd.setVisibility(View.INVISIBLE);
        } else {
            tvPwd.setText(presenter.ticket);
        }
        initCartNumber();
        initFragmentView();
        // The presenter keeps coordinates as strings; Double.valueOf throws NumberFormatException
        // if one is not numeric.
        mStartPoint.setLatitude(Double.valueOf(presenter.startLat));
        mStartPoint.setLongitude(Double.valueOf(presenter.startLgt));
        mEndPoint.setLatitude(Double.valueOf(presenter.endLat));
        mEndPoint.setLongitude(Double.valueOf(presenter.endLgt));
        // Mode 0 is the second argument of the drive query; the result arrives later in
        // onDriveRouteSearched.
        searchRouteResult(ROUTE_TYPE_DRIVE, 0);
        checkMessageCount();
        addListenerMsg();
        // The am_center_red_dot resource is cast to AnimationDrawable, so it must be an animation
        // list; the countdown listener below starts and stops it.
        ivRedDotTime.setImageResource(R.drawable.am_center_red_dot);
        animationDrawable = (AnimationDrawable) ivRedDotTime.getDrawable();
        countDownView.setOnCountDownListener(new CountDownView.OnCountDownListener() {
            @Override
            public void start() {
                animationDrawable.start();
            }

            @Override
            public void finish() {
                animationDrawable.stop();
            }

            // Tapping the countdown posts the driver's remaining time to the group chat, then
            // opens the chat. Without a discussion id it only shows a message.
            @Override
            public void onClick() {
                if (groupId == null || groupId.length() == 0) {
                    showSnake("当前讨论组没有其他成员");
                    return;
                }
                // mCountdownTime is in seconds and is turned into milliseconds for the
                // minutes-seconds pattern; for example, 125 becomes 125000.
                String time = DateUtils.formateDate(countDownView.mCountdownTime * 1000L, "mm分ss秒");
                String tipGroup = "";
                // Zero or a negative remaining time sends the arrived text instead of the time
                // left.
                if (countDownView.mCountdownTime * 1000L <= 0) {
                    tipGroup = "我已经到达";
                } else {
                    tipGroup = "我还有" + time + "到达";
                }
                ChatConnectUtil.getInstance().sendMessage(groupId, tipGroup);
                vMsgDot.setVisibility(View.INVISIBLE);
                ChatConnectUtil.getInstance().startChat(SelectCustomActivity.this, groupId, SelectCustomActivity.this.getResources().getString(R.string.chat_title), new Bundle());
            }
        });
        // The presenter's time value seeds the countdown before it starts.
        countDownView.setmCountdownTime(presenter.time);
        countDownView.startCountdown();
        tvStartDestination.setText(presenter.startSite);
        tvEndDestination.setText(presenter.endSite);
    }

    /**
     * Creates fresh list, detail and locking fragments and shows the list. tempFm is set to the
     * list so the first switchContent hides it.
     */
    private void initFragmentView() {
        FragmentManager fmanager = getSupportFragmentManager();
        FragmentTransaction transaction = fmanager.beginTransaction();
        listFragment = new CustomerListFragment();
        detailFragment = new CustomerDetailFragment();
        driverLockingFragment = new DriverLockingFragment();
        tempFm = listFragment;
        // The list is registered by tag, then placed into fl_custom_content by the replace in the
        // same transaction.
        transaction.add(listFragment, "listFragment");
        transaction.replace(R.id.fl_custom_content, listFragment);
        transaction.commit();
        // The list passes its touches to onTouch, for the drag-to-expand gesture, and its item
        // taps to onClickItem.
        listFragment.setOnTouchListener(this);
        listFragment.setOnClickItemListener(this);
        // Closing the detail returns to the list and reloads it; selecting in the detail only
        // records the passenger for marchPerson.
        detailFragment.setOnClickClose(new CustomerDetailFragment.OnClickListener() {
            @Override
            public void onClose(MatchPpfdResult.DataBean.PersonsBean personsBean) {
                isDetail = false;
                switchContent(detailFragment, listFragment);
                listFragment.reloadList();
            }

            @Override
            public void onSelected(MatchPpfdResult.DataBean.PersonsBean personsBean) {
                SelectCustomActivity.this.personsBean = personsBean;
            }
        });

    }

    /**
     * A seat value of 5 shows the five-seat layout, and any other number shows the seven-seat one.
     * openSeat is a comma-separated list of seat letters marked as selected.
     */
    private void initCartNumber() {
        String content = presenter.openSeat;
        if (Integer.valueOf(presenter.seat) == 5) {
            llFiveSeat.setVisibility(View.VISIBLE);
            llFiveSeven.setVisibility(View.INVISIBLE);
            ivSeatASeven.setSelected(false);
            formateSeatFive(content);
        } else {
            llFiveSeat.setVisibility(View.INVISIBLE);
            llFiveSeven.setVisibility(View.VISIBLE);
            formateSeatSeven(content);
        }

    }

    public void formateSeatSeven(String openSeat) {
        // For example, "A,E" splits into ["A","E"] and selects ivSeatASeven and ivSeatESeven. This
        // layout has no C, so "C" or any unknown letter is ignored.
        String[] seats = openSeat.split(",");
        // Seats are only ever set selected here, never cleared, so letters from an earlier call
        // stay selected.
        for (String seat : seats) {
            if (seat.equals("A")) {
                ivSeatASeven.setSelected(true);
            } else if (seat.equals("B")) {
                ivSeatBSeven.setSelected(true);
            } else if (seat.equals("D")) {
                ivSeatDSeven.setSelected(true);
            } else if (seat.equals("E")) {
                ivSeatESeven.setSelected(true);
            } else if (seat.equals("F")) {
                ivSeatFSeven.setSelected(true);
            } else if (seat.equals("G")) {
                ivSeatGSeven.setSelected(true);
            }
        }
    }

    public void formateSeatFive(String openSeat) {
        // Letters A to D map to the four passenger seats of the five-seat layout; other letters
        // are ignored.
        String[] seats = openSeat.split(",");
        for (String seat : seats) {
            if (seat.equals("A")) {
                ivSeatA.setSelected(true);
            } else if (seat.equals("B")) {
                ivSeatB.setSelected(true);
            } else if (seat.equals("C")) {
                ivSeatC.setSelected(true);
            } else if (seat.equals("D")) {
                ivSeatD.setSelected(true);
            }
        }
    }

    /**
     * Stopping leaves the static double-flash image in place of the animated one.
     */
    public void stopRedTimeDot() {
        animationDrawable.stop();
        ivRedDotTime.setImageResource(R.drawable.sel_passenger_doubleflash);
    }

    /**
     * setImageResource creates a new drawable, so the animation is fetched again before it starts;
     * the old reference would drive an image no longer shown.
     */
    public void startedTimeDot() {
        ivRedDotTime.setImageResource(R.drawable.am_center_red_dot);
        animationDrawable = (AnimationDrawable) ivRedDotTime.getDrawable();
        animationDrawable.start();
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        flMore.setOnClickListener(this);
        ivRedDotTime.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Hides the overlay, then confirms either the one detailed passenger or all default
            // passengers. Any exception from building the request is shown as a snackbar message.
            case R.id.btn_done:
                flContent.setVisibility(View.INVISIBLE);
                try {
                    if (isDetail) {
                        marchPerson();
                    } else {
                        marchPresons();
                    }
                } catch (Exception e) {
                    showSnake(e.getLocalizedMessage());
                }
                break;
            case R.id.fl_back:
                // While the presenter's expand animation is open, back collapses the panel instead
                // of leaving.
                if (presenter.isOpen) {
                    presenter.onRecoverAnimation();
                } else {
                    onBackPressed();
                }
                break;

            case R.id.fl_more:
                android.app.FragmentManager fragmentManager = getFragmentManager();
                CloseMenuDialog closeMenuDialog = new CloseMenuDialog();
                closeMenuDialog.show(fragmentManager, CloseMenuDialog.TAG);
                // The menu's action leaves through onBackPressed when there is no order number;
                // otherwise it opens EndJourneyActivity with the order and user type "0".
                closeMenuDialog.addListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (presenter.orderNum == null || presenter.orderNum.length() == 0) {
                            onBackPressed();
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("orderNum", presenter.orderNum);
                            bundle.putString("userType", "0");
                            JumpItent.jump(SelectCustomActivity.this, EndJourneyActivity.class, bundle);
                        }
                    }
                });
                break;

            case R.id.btn_location:
                // Creates the location client only on the first call, then reapplies the dot style
                // and zoom, and asks the presenter to refresh positions.
                startLocation();
                reloadPersonPostion(null, 0);
                break;

            case R.id.btn_nav:
                // Navigation receives the trip's string coordinates, the order number and type
                // "1".
                Bundle bundle = new Bundle();
                bundle.putString(GPSNaviActivity.StartLat, presenter.startLat);
                bundle.putString(GPSNaviActivity.StartLgt, presenter.startLgt);
                bundle.putString(GPSNaviActivity.EndLat, presenter.endLat);
                bundle.putString(GPSNaviActivity.EndLgt, presenter.endLgt);
                bundle.putString("orderNum", presenter.orderNum);
                bundle.putString("type", "1");
                JumpItent.jump(SelectCustomActivity.this, GPSNaviActivity.class, bundle);
                break;
            case R.id.iv_red_dot_time:
                // The selection state flips on every tap. When the button bar is GONE, nothing
                // else changes.
                ivRedDotTime.setSelected(!ivRedDotTime.isSelected());
                if (buttonRl.getVisibility() == View.GONE) {
                    return;
                }
                // Selected hides the passenger panel and freezes the dot; unselected restarts the
                // animation and shows the panel.
                if (ivRedDotTime.isSelected()) {
                    stopRedTimeDot();
                    flCustomContent.setVisibility(View.INVISIBLE);
                } else {
                    startedTimeDot();
                    flCustomContent.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.fl_message:
                // Null and empty ids both mean no discussion exists, so the chat cannot open.
                if (groupId == null) {
                    showSnake("当前讨论组没有其他成员");
                    return;
                }
                if (groupId.length() == 0) {
                    showSnake("当前讨论组没有其他成员");
                    return;
                }
                // Clearing the unread dot and opening chat are posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        vMsgDot.setVisibility(View.INVISIBLE);
                        ChatConnectUtil.getInstance().startChat(SelectCustomActivity.this, groupId, SelectCustomActivity.this.getResources().getString(R.string.chat_title), new Bundle());
                    }
                });
                break;
            case R.id.model_tip_info:
                v.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Leaves the chat discussion, then opens the route detail with the order and station ids.
     */
    public void jumpEndRouter() {
        quitDiscussion();
        Bundle bundle = new Bundle();
        bundle.putString("orderNum", presenter.orderNum);
        bundle.putString("startStationId", presenter.startSiteId);
        bundle.putString("endStationId", presenter.endSiteId);
        JumpItent.jump(this, DriverRouterDetailActivity.class, true, bundle);
    }

    /**
     * Sends a confirm request for one passenger. It shows that passenger's ticket as the pickup
     * code, and matchMudelList is a one-element JSON array of personId, seatNum and nickName.
     */
    private void marchPerson() {
        tvPwd.setText(personsBean.getTicket());
        Map<String, String> map = ParamsUtil.getDefaltParams();
        map.put("carId", presenter.carId);
        map.put("startId", presenter.startSiteId);
        map.put("destId", presenter.endSiteId);

        List<Map<String, String>> list = new ArrayList<>();
        Map<String, String> carMap = new HashMap<>();
        carMap.put("personId", personsBean.getPersonId());
        carMap.put("seatNum", personsBean.getSeatNum());
        carMap.put("nickName", personsBean.getNickName());
        list.add(carMap);

        // driverStartTime is the current time in milliseconds, sent as a decimal string.
        map.put("driverStartTime", System.currentTimeMillis() + "");
        map.put("driverId", ParamsUtil.getDefaultUserId());
        map.put("ticket", personsBean.getTicket());
        map.put("matchMudelList", JSON.toJSONString(list));
        transLockSelectPerson(map);
    }

    /**
     * Sends a confirm request for every default passenger with a non-null id. If getDefaultPersons
     * returns null, the loop throws and the catch in onClick shows the message.
     */
    private void marchPresons() {
        List<MatchPpfdResult.DataBean.PersonsBean> arrayList = JNXManager.getInstance().getDefaultPersons();
        Map<String, String> map = ParamsUtil.getDefaltParams();
        map.put("carId", presenter.carId);
        map.put("startId", presenter.startSiteId);

        map.put("destId", presenter.endSiteId);

        List<Map<String, String>> list = new ArrayList<>();

        List<String> chats = new ArrayList<>();
        for (MatchPpfdResult.DataBean.PersonsBean personsBean : arrayList) {
            if (personsBean != null && personsBean.getPersonId() != null) {
                Map<String, String> carMap = new HashMap<>();
                carMap.put("personId", personsBean.getPersonId());
                carMap.put("seatNum", personsBean.getSeatNum());
                carMap.put("nickName", personsBean.getNickName());
                list.add(carMap);
                chats.add(personsBean.getPersonId());
            }
        }
        // An empty selection only shows a snackbar; the request is still sent, with matchMudelList
        // "[]".
        if (chats.size() == 0) {
            showSnake("暂未找到符合条件乘客");
        }
        map.put("driverStartTime", System.currentTimeMillis() + "");
        map.put("driverId", ParamsUtil.getDefaultUserId());
        // Unlike marchPerson, this request uses the presenter's ticket, which reloadViewPage has
        // made non-null.
        map.put("ticket", presenter.ticket);
        map.put("matchMudelList", JSON.toJSONString(list));
        transLockSelectPerson(map);

    }

    /**
     * Adds groupId to the request and sends it. Without an id it first creates a discussion named
     * by a random UUID with the current user and one fixed member, and sends from the callback.
     */
    private void transLockSelectPerson(final Map<String, String> map) {
        if (groupId != null && groupId.length() > 0) {
            map.put("groupId", groupId);
            presenter.driverSelectedCustomer(map);
            return;
        }
        List<String> chats = new ArrayList<>();
        chats.add(ParamsUtil.getDefaultUserId());
        chats.add("1512132713993423113");
        String discussionName = UUID.randomUUID().toString();
        ChatConnectUtil.getInstance().createDiscussion(discussionName, chats, new RongIMClient.CreateDiscussionCallback() {
            @Override
            public void onSuccess(String discussionId) {
                // The new id is kept, so later confirms send directly without creating another
                // discussion.
                groupId = discussionId;
                map.put("groupId", discussionId);
                presenter.driverSelectedCustomer(map);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On failure the request still goes out with an empty groupId. Because "" fails
                // the length check above, the next confirm tries to create a discussion again.
                groupId = "";
                map.put("groupId", groupId);
                presenter.driverSelectedCustomer(map);
            }
        });
    }

    private float mStartY = 0;
    private float mLastDeltaY;

    /**
     * Receives touches from the list fragment and expands the panel when the finger drags up. It
     * returns false so the fragment's own view still scrolls.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float y = event.getY();
        float translationY = rlCustomTime.getTranslationY();
        // Size is recorded only after layout, when the height is no longer 0.
        if (rlCustomTime.getHeight() != 0) {
            ryWidth = rlCustomTime.getWidth();
            ryHeight = rlCustomTime.getHeight();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = y;
                mLastY = mStartY;
                break;
            case MotionEvent.ACTION_MOVE:
                // The step since the last event is added to the header's current translation. For
                // example, with height 200 and translation 0, a 30 px upward move gives -30, which
                // is in range.
                float mDeltaY = y - mLastY;
                float newTansY = (translationY + mDeltaY);
                // Expands only if the new translation lies in [-height, 0], the panel is not
                // already open, there are more than 3 seats or the detail is shown, and the
                // touched view plus the header at least fill the center area.
                if (newTansY <= 0
                        && newTansY >= -rlCustomTime.getHeight()
                        && !presenter.isOpen
                        && (manager.getSeats().size() > 3 || tempFm.equals(detailFragment))
                        && v.getHeight() + rlCustomTime.getHeight() >= llCenterContent.getHeight()) {
                    presenter.anmationRecyclerView(v, rlCustomTime, rlCustomTime.getHeight(), llCenterContent);
                    presenter.animationTopNavHidden(rlTopNav);
                    presenter.rotateBtn(flBack);
                }
                mLastY = y;
                mLastDeltaY = mDeltaY;
                break;
            // Lifting the finger reapplies the location style and zoom.
            case MotionEvent.ACTION_UP:
                startLocation();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onClickItem(int position) {
        // Collapses an expanded panel before opening a passenger's detail.
        if (presenter.isOpen) {
            presenter.onRecoverAnimation();
        }
        isDetail = true;
        // The tip overlay appears only the first time; storing the "modelTip" key keeps it hidden
        // afterwards.
        if (SharePreUtil.getInstance().containFirst("modelTip")) {
            modelTipInfo.setVisibility(View.GONE);
        } else {
            modelTipInfo.setVisibility(View.VISIBLE);
            SharePreUtil.getInstance().putString("modelTip", "first");
        }
        // position indexes the manager's default passenger list, so the list fragment must show
        // that list in the same order.
        detailFragment.setDefault(JNXManager.getInstance().getDefaultPersons().get(position));
        personsBean = JNXManager.getInstance().getDefaultPersons().get(position);
        switchContent(listFragment, detailFragment);

    }


    /**
     * Hides from and shows to, adding to into fl_custom_content on its first use. Fragments are
     * hidden rather than replaced, so they keep their state. It does nothing when to is already
     * current.
     */
    public void switchContent(BaseFragment from, BaseFragment to) {
        if (tempFm != to) {
            tempFm = to;
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!to.isAdded()) { // 先判断是否被add过
                if (!from.isAdded())
                    transaction.hide(from).add(R.id.fl_custom_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
                else
                    transaction.hide(from).add(R.id.fl_custom_content, to).commit(); // 隐藏当前的fragment，add下一个到Activity中
            } else {
                transaction.hide(from).show(to).commit(); // 隐藏当前的fragment，显示下一个
            }
        }
    }


    /**
     * The client is built only once, with high accuracy and a 2000 ms interval. Each fix arrives
     * in onLocationChanged.
     */
    public void startLocation() {
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            // 设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
        setupLocationStyle();

    }

    /**
     * Styles the location dot's accuracy circle with the class colors and a 5 px border, then
     * zooms the camera to 14.3 on every call.
     */
    private void setupLocationStyle() {
        // 自定义系统定位蓝点
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // 自定义定位蓝点图标
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.
                fromBitmap(null));
        // 自定义精度范围的圆形边框颜色
        myLocationStyle.strokeColor(STROKE_COLOR);
        //自定义精度范围的圆形边框宽度
        myLocationStyle.strokeWidth(5);
        // 设置圆形的填充颜色
        myLocationStyle.radiusFillColor(FILL_COLOR);
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));
    }

    /**
     * Loads a passenger's avatar as a circle and, once it is ready, renders the marker layout with
     * name and avatar into a bitmap marker at the given point.
     */
    private void getMarker(final String name, String pic, final LatLonPoint latLonPoint) {
        Glide.with(this)
                .load(pic)
                .thumbnail(0.3f)
                .placeholder(R.drawable.home_login_head_default)
                .transform(new GlideCircleTransform(this))
                .into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        View markView = LayoutInflater.from(SelectCustomActivity.this).inflate(R.layout.map_marker_customer, mapView, false);
                        ImageView ivHead = (ImageView) markView.findViewById(R.id.iv_customer_head);
                        TextView tvName = (TextView) markView.findViewById(R.id.tv_customer_name);
                        tvName.setText(name);
                        ivHead.setBackground(resource);
                        MarkerOptions markerOptions = new MarkerOptions()
                                .position(AMapUtil.convertToLatLng(latLonPoint))
                                .icon(BitmapDescriptorFactory.fromView(markView));

                        // The marker is recorded only after its image loads, so the next
                        // upDataPersonMarks removes it.
                        Marker mark = aMap.addMarker(markerOptions);
                        marksArray.add(mark);

                    }
                });

    }


    /**
     * The map is fetched only when aMap is null, so listeners and UI settings always act on the
     * same map.
     */
    private void init() {
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        registerListener();
        mRouteSearch = new RouteSearch(this);
        mRouteSearch.setRouteSearchListener(this);


        // The map's own location and zoom buttons are off; btnLocation does the recentering.
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        startLocation();
    }

    /**
     * 注册监听
     */
    private void registerListener() {
        aMap.setOnMapClickListener(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnInfoWindowClickListener(this);
        aMap.setInfoWindowAdapter(this);
    }


    /**
     * Shows the loading dialog and starts an asynchronous route search between mStartPoint and
     * mEndPoint. onDriveRouteSearched hides the dialog.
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
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, mode,
                    null, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            mRouteSearch.calculateDriveRouteAsyn(query);// 异步路径规划驾车模式查询
        }
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int errorCode) {
        // The dialog is hidden first, whatever the outcome.
        dissmissProgressDialog();
        // Only code 1000 takes the result path; any other code is shown by ToastUtil.showerror.
        if (errorCode == 1000) {
            if (result != null && result.getPaths() != null) {
                if (result.getPaths().size() > 0) {
                    mDriveRouteResult = result;
                    // Only the first path is drawn, without node icons, in one color, and the
                    // camera zooms to fit it.
                    final DrivePath drivePath = mDriveRouteResult.getPaths().get(0);
                    DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                            mContext, aMap, drivePath,
                            mDriveRouteResult.getStartPos(),
                            mDriveRouteResult.getTargetPos(), null);
                    drivingRouteOverlay.setNodeIconVisibility(false);
                    drivingRouteOverlay.setIsColorfulline(false);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    drivingRouteOverlay.zoomToSpan();
                } else if (result != null && result.getPaths() == null) {
                    ToastUtil.show(mContext, R.string.no_result);
                }
            } else {
                ToastUtil.show(mContext, R.string.no_result);
            }
            // Clearing isFirst lets the next location fix redraw the driver marker.
            isFirst = false;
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

    @Override
    protected void onResume() {
        super.onResume();
        // The map view follows the activity's resume, pause and save-state calls.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }


    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // The location client is stopped and destroyed here so fixes stop arriving after the map
        // is destroyed; the chat listener is dropped with this screen.
        super.onDestroy();
        mapView.onDestroy();
        // The presenter's onDestroy runs once the map view has been destroyed.
        presenter.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        RongIM.setOnReceiveMessageListener(null);
    }


    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public void onInfoWindowClick(Marker marker) {

    }

    /**
     * Returns false, so this listener does not consume marker taps.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * Lets onLocationChanged draw the driver marker only for the first fix after it is cleared.
     * Later fixes are ignored until a route result clears it again.
     */
    private boolean isFirst = false;

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (!isFirst) {
            isFirst = true;
            initDriverMarks(aMapLocation);
        }
    }

    /**
     * Resets a seat icon to a transparent border and background and hides it, so seats without a
     * passenger show nothing.
     */
    public void initImageStyle(ImageViewBorder imageView) {
        imageView.setBorderColor(getResources().getColor(R.color.transparent));
        imageView.setBackgroundResource(R.color.transparent);
        imageView.setVisibility(View.INVISIBLE);
    }


    /**
     * Clears every seat icon of the current layout, then redraws one per passenger by seat letter.
     * A letter with no icon leaves imageView null, and the passenger is skipped. Passengers with
     * confirm status 8 are skipped here and in the marker methods.
     */
    public void upDataPersonSear(List<PersonsPosition.ContentBean.PassInfoBean> personsPosition) {
        // The same seat value decides the layout as in initCartNumber: 5 means four passenger
        // icons, and any other value means six.
        int seat = Integer.parseInt(presenter.seat);
        if (seat == 5) {
            initImageStyle(ivIconA);
            initImageStyle(ivIconB);
            initImageStyle(ivIconC);
            initImageStyle(ivIconD);
        } else {
            initImageStyle(ivIconASeven);
            initImageStyle(ivIconBSeven);
            initImageStyle(ivIconDSeven);
            initImageStyle(ivIconESeven);
            initImageStyle(ivIconFSeven);
            initImageStyle(ivIconGSeven);
        }
        for (final PersonsPosition.ContentBean.PassInfoBean passInfoBean : personsPosition) {
            if (passInfoBean == null || passInfoBean.getConfirmStatus() == 8) {
                continue;
            }
            ImageViewBorder imageView = null;
            if (seat == 5) {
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
            if (imageView == null) {
                continue;
            }
            // Screen positions are read once the bitmap loads: tempImage is the origin and the
            // seat icon the target of the presenter's fly-in animation.
            final int[] starts = new int[2];
            final int[] ends = new int[2];
            final ImageViewBorder finalImageView = imageView;
            final String type = getIntent().getStringExtra("type");
            // Passengers still listed in tempPeople stay hidden until their animation delay ends.
            if (presenter.tempPeople.contains(passInfoBean.getPersonId())) {
                imageView.setVisibility(View.INVISIBLE);
            }
            SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                    finalImageView.setBackground(new BitmapDrawable(resource));
                    tempImage.getLocationOnScreen(starts);
                    finalImageView.getLocationOnScreen(ends);
                    Bitmap bitmap = setImgSize(resource, finalImageView.getWidth()
                            , finalImageView.getHeight());
                    int delay = 0;
                    // The fly-in plays only for intent type "1" and only once per passenger, since
                    // the id is removed from tempPeople. The presenter returns the delay to wait.
                    if (type.equals("1") && presenter.tempPeople.contains(passInfoBean.getPersonId())) {
                        delay = presenter.updatePlayer(bitmap, starts, ends, topView);
                        presenter.tempPeople.remove(passInfoBean.getPersonId());
                    }

                    // After the delay the icon is shown and colored: status 0 gets selected_bg, 1
                    // or 2 gets constant_org, and anything else gets pay_result.
                    finalImageView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (finalImageView.getVisibility() == View.INVISIBLE) {
                                finalImageView.setVisibility(View.VISIBLE);
                            }
                            if (passInfoBean.getConfirmStatus() == 0) {
                                finalImageView.setBorderColor(getResources().getColor(R.color.selected_bg));
                            } else if (passInfoBean.getConfirmStatus() < 3 && passInfoBean.getConfirmStatus() >= 1) {
                                finalImageView.setBorderColor(getResources().getColor(R.color.constant_org));
                            } else {
                                finalImageView.setBorderColor(getResources().getColor(R.color.pay_result));
                            }
                        }
                    }, delay);
                }
            };
            Glide.with(this)
                    .load(passInfoBean.getAvatar())
                    .asBitmap()
                    .thumbnail(0.3f)
                    .centerCrop()
                    .placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(this))
                    .into(simpleTarget);

            // Runs at once, before the bitmap above arrives. It sets the avatar and a first border
            // color, which the delayed runnable later overrides; status 0 is white here.
            upDateSeat(imageView, passInfoBean);

        }


    }

    /**
     * Scales a bitmap to the target size with separate x and y factors. For example, a 120x120
     * bitmap into a 60x80 view scales by 0.5 and 0.667, giving 60x80. A view with width or height
     * 0 gives a scale of 0.
     */
    public Bitmap setImgSize(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高．
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例．
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数．
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片．
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

    /**
     * Loads the avatar as a circle into the seat view, with the source image cached on disk, and
     * sets the border by status. A null view is skipped.
     */
    private void upDateSeat(ImageViewBorder imageView, PersonsPosition.ContentBean.PassInfoBean passInfoBean) {
        if (imageView != null) {
            Glide.with(this).load(passInfoBean.getAvatar())
                    .thumbnail(0.3f)
                    .centerCrop()
                    .placeholder(R.drawable.home_login_head_default)
                    .transform(new GlideCircleTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);
            if (passInfoBean.getConfirmStatus() == 0) {
                imageView.setBorderColor(getResources().getColor(R.color.white));
            } else if (passInfoBean.getConfirmStatus() < 3 && passInfoBean.getConfirmStatus() >= 1) {
                imageView.setBorderColor(getResources().getColor(R.color.constant_org));
            } else {
                imageView.setBorderColor(getResources().getColor(R.color.pay_result));
            }

        }
    }

    /**
     * Passenger markers currently on the map, kept so each refresh can remove them all.
     */
    private List<Marker> marksArray;
    /**
     * The single driver marker; every update removes it before adding a new one.
     */
    private Marker driverMark;

    /**
     * Replaces all passenger markers, then refreshes the seat icons from the same list. Only
     * passengers with status 0 or 1 get a map marker; null entries and status 8 are skipped.
     */
    public void upDataPersonMarks(List<PersonsPosition.ContentBean.PassInfoBean> personsPosition) {
        for (Marker m : marksArray) {
            m.remove();
        }
        marksArray.clear();
        for (PersonsPosition.ContentBean.PassInfoBean passInfoBean : personsPosition) {
            if (passInfoBean == null || passInfoBean.getConfirmStatus() == 8) {
                continue;
            }
            if (passInfoBean.getConfirmStatus() == 0 || passInfoBean.getConfirmStatus() == 1) {
                double startlatD = Double.valueOf(passInfoBean.getLat());
                double startlgtD = Double.valueOf(passInfoBean.getLgt());
                // Coordinates are parsed, rounded to six decimals and parsed again. Locale.ROOT
                // keeps a dot as the decimal separator so Double.valueOf can read it; for example,
                // 31.23456789 becomes 31.234568.
                LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(String.format(Locale.ROOT, "%.6f", startlatD)), Double.valueOf(String.format(Locale.ROOT, "%.6f", startlgtD)));
                getMarker(passInfoBean.getNickName(), passInfoBean.getAvatar(), latLonPoint);
            }

        }
        upDataPersonSear(personsPosition);
    }


    /**
     * Asks the presenter to reload positions for the current order; without an order number it
     * does nothing.
     */
    public void reloadPersonPostion(@Nullable JSONObject data, @Nullable int type) {
        if (presenter.orderNum == null || presenter.orderNum.length() == 0) {
            return;
        }
        presenter.upDataPersoinPosition(presenter.orderNum);
    }

    /**
     * Shows the reason, leaves the chat discussion and closes the screen after
     * TextDialog.DelayTime, so the message can be read first.
     */
    public void cancelRouter(String result, int pushPassageCancel) {
        showSnake(result);
        quitDiscussion();
        btnDone.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, TextDialog.DelayTime);
    }

    /**
     * Draws the driver at the device location with count "+0" and the count badge hidden.
     */
    public void initDriverMarks(AMapLocation mapLocation) {
        if (driverMark != null) {
            driverMark.remove();
        }

        LatLonPoint latLonPoint = new LatLonPoint(mapLocation.getLatitude(), mapLocation.getLongitude());
        MarkerOptions markerOptions = new MarkerOptions()
                .position(AMapUtil.convertToLatLng(latLonPoint))
                .icon(getDriverMarker("+0", null, true));
        driverMark = aMap.addMarker(markerOptions);
    }

    /**
     * Shows the logged-in user's avatar on the driver seat of the active layout. Any exception
     * while reading the user leaves the url as an empty string.
     */
    private void initCarDriverIcon() {
        int seat = Integer.parseInt(presenter.seat);
        ImageView imageView;
        if (seat == 5) {
            imageView = ivIconDriver;
        } else {
            imageView = ivIconDriverSeven;
        }
        if (imageView != null) {
            String url = "";
            try {
                url = JNXManager.getInstance().getUser().getContent().getAvatar();
            } catch (Exception e) {
                e.printStackTrace();
            }
            Glide.with(this)
                    .load(url)
                    .thumbnail(0.3f)
                    .centerCrop()
                    .transform(new GlideCircleTransform(this))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(imageView);

        }
    }

    /**
     * Moves the driver marker to the reported position and shows how many passengers have a status
     * other than 0, 1 or 8.
     */
    public void upDataDriverMarks(PersonsPosition.ContentBean contentBean) {
        PersonsPosition.ContentBean.DriverInfoBean driverInfo = contentBean.getDriverInfo();
        if (driverMark != null) {
            driverMark.remove();
        }
        double startlatD = Double.valueOf(driverInfo.getLat());
        double startlgtD = Double.valueOf(driverInfo.getLgt());
        LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(String.format(Locale.ROOT, "%.6f", startlatD)), Double.valueOf(String.format(Locale.ROOT, "%.6f", startlgtD)));
        List<PersonsPosition.ContentBean.PassInfoBean> personsPosition = contentBean.getPassInfo();
        int index = 0;
        // For example, statuses [0, 2, 3, 8] count 2, so the badge reads "+2"; a count of 0 hides
        // the badge.
        for (PersonsPosition.ContentBean.PassInfoBean passInfoBean : personsPosition) {
            if (passInfoBean.getConfirmStatus() == 0 || passInfoBean.getConfirmStatus() == 1 || passInfoBean.getConfirmStatus() == 8) {
                continue;
            }
            index++;
        }
        MarkerOptions markerOptions = new MarkerOptions()
                .position(AMapUtil.convertToLatLng(latLonPoint))
                .icon(getDriverMarker("+" + index, driverInfo.getAvatar(), index == 0));
        driverMark = aMap.addMarker(markerOptions);

    }

    /**
     * Renders the car marker layout into a bitmap with the fixed driver icon and the number text,
     * hiding the top badge when isHidden is true.
     */
    private BitmapDescriptor getDriverMarker(String number, String pic, boolean isHidden) {
        View markView = LayoutInflater.from(this).inflate(R.layout.map_marker_car, mapView, false);
        ImageView ivHead = (ImageView) markView.findViewById(R.id.iv_driver_head);
        TextView tvNumber = (TextView) markView.findViewById(R.id.tv_customer_number);

        ivHead.setBackground(getResources().getDrawable(R.drawable.icon_evaluate_driver));
        tvNumber.setText(number);
        LinearLayout linearLayout = (LinearLayout) markView.findViewById(R.id.top_view);
        if (isHidden) {
            linearLayout.setVisibility(View.GONE);
        } else {
            linearLayout.setVisibility(View.VISIBLE);
        }
        return BitmapDescriptorFactory.fromView(markView);

    }

    long startTime = 0;//计时间

    @Override
    public void onBackPressed() {
        // Without a discussion id, back cancels the wait through the presenter instead of leaving.
        // Any non-null id, even an empty one, leaves normally.
        if (groupId != null) {
            super.onBackPressed();
        } else {
            presenter.driverCancelWaited("0");
        }
    }

    /**
     * Shows the unread dot when the group has unread messages and hides it otherwise. It does
     * nothing without a discussion, and errors leave the dot unchanged.
     */
    private void checkMessageCount() {
        if (groupId == null) return;
        if (groupId.length() == 0) return;
        ChatConnectUtil.getInstance().getUnreadCount(groupId, new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer unreadCount) {
                if (unreadCount > 0) {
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

    /**
     * Rechecks the unread count on every incoming message and returns false.
     */
    public class MyReceiveMessageListener implements RongIMClient.OnReceiveMessageListener {
        @Override
        public boolean onReceived(Message message, int i) {
            checkMessageCount();
            return false;
        }
    }

    private void addListenerMsg() {
        // Replaces the chat client's global receive listener; onDestroy sets it back to null.
        RongIM.setOnReceiveMessageListener(new MyReceiveMessageListener());
    }

    /**
     * Lets other components observe every touch of this screen.
     */
    public interface MyTouchListener {
        public void onTouchEvent(MotionEvent event);
    }

    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    /**
     * 注册触摸事件监听
     */
    public void registerMyTouchListener(MyTouchListener listener) {
        myTouchListeners.add(listener);
    }

    /**
     * 取消注册触摸事件监听
     */
    public void unRegisterMyTouchListener(MyTouchListener listener) {
        myTouchListeners.remove(listener);
    }

    /**
     * Registered listeners see each event before normal dispatch and cannot consume it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        for (MyTouchListener listener : myTouchListeners) {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Set in onStop and read in onStart to detect a return from the background.
     */
    protected boolean isBackground = false;

    public void quitDiscussion() {
        // Uses the presenter's groupId, not this activity's field. Success and failure are only
        // logged.
        if (presenter.groupId == null || presenter.groupId.length() <= 0) {
            return;
        }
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

    @Override
    protected void onStart() {
        super.onStart();
        // After a return from the background, the intent gets the current order and sites, and
        // matching runs again through the presenter.
        if (isBackground) {
            Intent intent = getIntent();
            intent.putExtra("orderNum",presenter.orderNum);
            intent.putExtra("startSite",presenter.startSite);
            intent.putExtra("endSite",presenter.endSite);
            presenter.againMatchCsj();
        }
        isBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isBackground = true;
    }
}
