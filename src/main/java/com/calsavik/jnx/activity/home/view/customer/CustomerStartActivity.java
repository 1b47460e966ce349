/*
 * Waiting screen shown after a rider calls a car: a map centred on the rider's location, a short
 * traffic description for the area around them, and a slider of text messages. While the screen is
 * started, a Timer asks CustomerWaitDriverPresenter for the rider's state, first after 2 seconds
 * and then every 30 seconds; onStop cancels it and onStart rebuilds it. startRouter and
 * upDataSliderMessages are public entry points that move to the result screen and refill the
 * slider. Back, the back frame and the close menu all go through presenter.onClickBack. The
 * MapView gets each lifecycle call forwarded from the matching activity method.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.app.FragmentManager;
import android.graphics.Color;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.sdk.android.ams.common.util.StringUtil;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.traffic.CircleTrafficQuery;
import com.amap.api.services.traffic.TrafficSearch;
import com.amap.api.services.traffic.TrafficStatusResult;
import com.daimajia.slider.library.Animations.DescriptionAnimation;
import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.presenter.customer.CustomerWaitDriverPresenter;
import com.calsavik.jnx.base.App;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.bean.InfomationList;
import com.calsavik.jnx.views.CloseMenuDialog;
import com.calsavik.jnx.views.MessageTextSliderView;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 顾客发起叫车
 */

public class CustomerStartActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener, TrafficSearch.OnTrafficSearchListener{

    @BindView(R.id.fl_back)
    FrameLayout flBack;
    @BindView(R.id.fl_more)
    FrameLayout flMore;
    @BindView(R.id.fl_nav)
    FrameLayout flNav;
    @BindView(R.id.map_view)
    MapView mapView;
    @BindView(R.id.slider)
    SliderLayout sliderLayout;
    @BindView(R.id.custom_indicator)
    PagerIndicator pagerIndicator;
    @BindView(R.id.tv_customer_timer)
    public TextView tvCustomerTimer;
    @BindView(R.id.tv_router_info)
    TextView tvRouterInfo;


    private AMap aMap;
    /**
     * Colours for the location circle: a blue outline at alpha 180 of 255 and a fill at alpha 10,
     * which is almost transparent.
     */
    private static final int STROKE_COLOR = Color.argb(180, 3, 145, 255);
    private static final int FILL_COLOR = Color.argb(10, 0, 0, 180);
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;

    private TrafficSearch mTrafficSearch;
    /**
     * Set when startRouter hands off to the result screen.
     */
    public boolean isSkip = false;
    public CustomerWaitDriverPresenter presenter;


    private Timer timer ;
    private TimerTask task;
    /**
     * First poll after 2,000 ms, then one every 30,000 ms.
     */
    private long DELAY = 2 * 1000;
    private long PERIOD = 30 * 1000;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_start);
        ButterKnife.bind(this);
        // The map view needs its onCreate before initMapView calls getMap.
        mapView.onCreate(savedInstanceState);
        initMapView();
        // Created before the task, whose body reads this field each time it runs.
        presenter =new CustomerWaitDriverPresenter(this);
        // Timer and task are made here so the first onStart can schedule them without rebuilding.
        task = new TimerTask() {
            @Override
            public void run() {
                presenter.getPersonState();
            }
        };
        timer = new Timer();
    }

    @Override
    protected void initData() {
        sliderLayout.setCustomAnimation(new DescriptionAnimation());
        sliderLayout.setPresetTransformer(SliderLayout.Transformer.Accordion);
        sliderLayout.setDuration(5000);
        //自定义滚动指示器
        sliderLayout.setCustomIndicator(pagerIndicator);
        presenter.getMessageList();
        tvRouterInfo.setMovementMethod(ScrollingMovementMethod.getInstance());

    }

    @Override
    public void onStart() {
        super.onStart();
        //轮播图自动开始滚动
        sliderLayout.startAutoCycle();
        // 已取消的 Timer 和已调度过的 TimerTask 不能再次调度，需重新创建
        if(timer == null){
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    presenter.getPersonState();
                }
            };
        }
        // After an earlier onStop, timer is null, so the block above builds a fresh pair before
        // scheduling.
        if(timer !=null && task !=null){
            timer.schedule(task,DELAY, PERIOD);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        sliderLayout.stopAutoCycle();
        if(timer !=null) {
            // Cancelling discards the scheduled task; nulling the timer makes the next onStart
            // build a new pair.
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fl_back:
                //点击返回回到主页
                presenter.onClickBack();
                break;
            case R.id.fl_more:

                // The close menu's button leads to the same back handling as the back frame and
                // the system back key.
                FragmentManager fragmentManager = getFragmentManager();
                CloseMenuDialog closeMenuDialog = new CloseMenuDialog();
                closeMenuDialog.show(fragmentManager,CloseMenuDialog.TAG);
                closeMenuDialog.addListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        presenter.onClickBack();
                    }
                });
                break;
        }
    }

    /**
     * 启动开往吗页面
     */
    public void startRouter(JSONObject data) {
        isSkip =true;

        // Launches from whatever activity App reports as on top, cast to this class.
        CustomerStartActivity instance = (CustomerStartActivity) App.getInstance().getTopActivity();
        Bundle bundle = new Bundle();
        bundle.putString("content", JSON.toJSONString(data));
        bundle.putString("type","1");
        // Example: if presenter.waitedTime is 45, the result screen receives 180 - 45 = 135.
        bundle.putInt("time",180-presenter.waitedTime);
        JumpItent.jump(instance, CustomerStartResultActivity.class, true,bundle);
    }

    /**
     * 更新消息列表
     * @param infomationList 推送的消息的对象
     */
    public void upDataSliderMessages(InfomationList infomationList) {
        // Old slides are removed first, so each update replaces the messages rather than
        // appending; one text slide is added per content entry.
        sliderLayout.removeAllSliders();
        for (InfomationList.ContentBean content : infomationList.getContent()) {
            MessageTextSliderView textSliderView = new MessageTextSliderView(this);
            textSliderView.setMessageContent(content.getContent());
            sliderLayout.addSlider(textSliderView);
        }

    }

    private void initMapView() {
        // Guard so the map is fetched and set up only once.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();

        }
    }

    private void setUpMap() {

        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.setMyLocationEnabled(true);
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));
        aMap.setTrafficEnabled(true);
        // Location updates begin as part of map setup.
        startLocation();
    }


    private void setupLocationStyle() {
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.drawable.icon_map_position));
        myLocationStyle.strokeColor(STROKE_COLOR);
        myLocationStyle.myLocationType(4);
        myLocationStyle.strokeWidth(5);
        myLocationStyle.radiusFillColor(FILL_COLOR);
        aMap.setMyLocationStyle(myLocationStyle);
    }

    public void startLocation() {
        // Client, options and traffic search are created only on the first call; the location
        // style is applied on every call.
        if(null == mlocationClient){
            //初始化定位
            mlocationClient = new AMapLocationClient(this);
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(2000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，在 onDestroy 中调用 stopLocation() 停止
            mlocationClient.startLocation();
            // Created in the same guarded block, so the traffic search exists once the location
            // client has been set up.
            mTrafficSearch = new TrafficSearch(this);
            mTrafficSearch.setTrafficSearchListener(this);//设置监听
        }
        setupLocationStyle();
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Resets the zoom on each fix, even one that failed.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(14.3f));
        if(aMapLocation != null){
            // Only fixes with error code 0 are used for the traffic query.
            if(aMapLocation.getErrorCode() == 0){
                String routerInfo = tvRouterInfo.getText().toString();
                // Queries only while the traffic text is blank; once onRoadTrafficSearched fills
                // it, later fixes send no further queries.
                if(StringUtil.isBlank(routerInfo)){

                    LatLonPoint latLonPoint = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                    /**
                     * 第一个参数是圆心坐标，
                     * 第二个参数是查询半径，
                     * 第三个参数是搜索等级，
                     *
                     */
                    CircleTrafficQuery circleTrafficQuery = new CircleTrafficQuery(latLonPoint,2000,TrafficSearch.ROAD_LEVEL_NONAME_WAY);
                    mTrafficSearch.loadTrafficByCircleAsyn(circleTrafficQuery);//异步调用圆形的路况查询
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so leaving depends on what the presenter does.
        presenter.onClickBack();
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
        // Stops the map, releases the presenter, then stops and destroys the location client if it
        // was ever created.
        super.onDestroy();
        mapView.onDestroy();
        presenter.onDestroy();
        if (null != mlocationClient) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onRoadTrafficSearched(TrafficStatusResult trafficStatusResult, int i) {
         // A null result is ignored and the text stays blank, so the next successful fix queries
         // traffic again.
         if(trafficStatusResult !=null){
             tvRouterInfo.setText(trafficStatusResult.getDescription());
         }
    }
}
