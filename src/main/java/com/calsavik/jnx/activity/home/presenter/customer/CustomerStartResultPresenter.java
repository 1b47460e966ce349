/*
 * Drives a passenger's trip screen from vehicle match through arrival, boarding, payment and trip
 * end, keeping the trip state in public fields that CustomerStartResultActivity reads back through
 * upDataPageInfo and updateRoundProgressBar. startLoad fills those fields either from a JSON
 * payload in the launching intent or from a matchCsj request, then getOrderDetail loads the order
 * and starts a position poll that repeats on a Handler until onDestroy. A one-second countdown,
 * driven by sureArrivedPosition and arrivedPositionRunnable and posted on the action button, moves
 * the integer type through its stages. At some stages the countdown cancels the order or confirms
 * boarding by itself. The remaining methods run the fly-in image animation and the rotating expand
 * toggle for the order panel.
 */
package com.calsavik.jnx.activity.home.presenter.customer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.galvitra.dpxlibrary.utils.SharePreUtil;
import com.galvitra.dpxlibrary.utils.TextDialog;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerRouterActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.base.App;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.CnsResult;
import com.calsavik.jnx.bean.CommonResult;
import com.calsavik.jnx.bean.MatchCsj;
import com.calsavik.jnx.bean.OrderFjddResult;
import com.calsavik.jnx.bean.PersonWaitedSuccess;
import com.calsavik.jnx.bean.PersonsPosition;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;
import com.calsavik.jnx.utils.DateUtils;

import java.util.Map;

/**
 * Holds trip fields as public state so the activity can read them directly; the presenter and its
 * activity share one countdown and stage pair (timer, type).
 */
public class CustomerStartResultPresenter extends BasePresenter {
    /**
     * Server confirmation stage as a numeric string; againMatchCsj parses it with Integer.valueOf,
     * so it must hold digits there.
     */
    public String confirmStatus;
    public String tempTextFormate;
    public String orderNum;
    private String endId, startId;
    public String startSite, endSite;
    /**
     * All three are epoch seconds, because initMachCsj divides the millisecond JSON values by
     * 1000.
     */
    public Long confirmOnStationTime, confirmOnCarTime, lockTime;
    public String groupId, openSeat, seat, driverId, carId, startLat, startLgt, endLat, endLgt;
    public PersonWaitedSuccess personSuccessResult;
    private View btn;
    private ValueAnimator mValueAnimator;
    /**
     * Seconds left in the current stage; it is decremented once per tick, and a negative value
     * means the stage deadline has already passed.
     */
    public int timer = 0;
    public int ArrivedPointTime = 25;
    /**
     * The activity is typed concretely because its widgets (btnDone, llBottomTip, tvBottomTip) and
     * fields (coupon_price) are accessed directly.
     */
    private final CustomerStartResultActivity view;
    /**
     * Created in the constructor with no Looper argument, so it posts to the constructing thread's
     * looper; only the position poll runnable goes through it.
     */
    private Handler handler;
    private long UpdatePositionTime = C.UpdatePositionTime;
    private Button btnArrive;
    /**
     * Once doneUpCar succeeds this is true, and sureArrivedPosition returns at once, which ends
     * the countdown loop.
     */
    public boolean isPay = false;
    /**
     * Stage code: 0 waits for arrival confirmation, 1 is the 30-second overdue window for arrival,
     * 2 waits for boarding, 3 is the 30-second overdue window for boarding, 4 is payment, and 5 is
     * trip end.
     */
    public int type = 0;
    public boolean isTimeRun = false;
    public CustomerStartResultPresenter(CustomerStartResultActivity view) {
        this.view = view;
        handler = new Handler();
    }


    public void startLoad() {
        // A "type" extra of "1" means the match arrived as a JSON payload in the intent; any other
        // value re-fetches the match from the server by order number.
        if (view.getIntent().getStringExtra("type").equals("1")) {
            initMachCsj();
        } else {
            againMatchCsj();
        }
    }

    /**
     * Builds the state from the intent's "content" JSON, which must contain "start" and "end"
     * objects with lat/lgt and millisecond timestamps; station names and ids come from the station
     * data cached in JNXManager rather than from the payload.
     */
    private void initMachCsj() {
        JNXManager manger = JNXManager.getInstance();
        String content = view.getIntent().getStringExtra("content");
        JSONObject jsonObject = JSON.parseObject(content);
        JSONObject end = (JSONObject) jsonObject.get("end");
        JSONObject start = (JSONObject) jsonObject.get("start");
        view.getIntent().getIntExtra("time", 0);
        lockTime = jsonObject.getLong("lockTime") / 1000;
        confirmOnStationTime = jsonObject.getLong("confirmOnStationTime") / 1000;
        confirmOnCarTime = jsonObject.getLong("confirmOnCarTime") / 1000;
        startSite = manger.getStationFfsac().getData().getStation().getStationName();
        endSite = manger.getStationFfsac().getData().getFirstEndStation().getStationName();
        startLat = start.getString("lat");
        startLgt = start.getString("lgt");
        endLat = end.getString("lat");
        endLgt = end.getString("lgt");
        groupId = jsonObject.getString("groupId");
        openSeat = jsonObject.getString("openSeat");
        seat = jsonObject.getString("seat");
        driverId = jsonObject.getString("driverId");
        carId = jsonObject.getString("carId");
        orderNum = jsonObject.getString("orderNum");
        // A fresh match is always at stage 0, so type keeps its initial 0 and the countdown starts
        // in the wait-for-arrival stage.
        confirmStatus = "0";
        //保存起始终点信息用于支付界面调用
        StationFfsac stationFfsac = JNXManager.getInstance().getStationFfsac();
        startId = stationFfsac.getData().getStation().getStationId();
        endId = stationFfsac.getData().getFirstEndStation().getStationId();
        // Seconds between lock and the arrival deadline, for example lockTime 1000000 ms → 1000
        // and confirmOnStationTime 1090000 ms → 1090, giving a timer of 90.
        timer = (int) (confirmOnStationTime - lockTime);
        // Page info is pushed before the order detail request, so the activity first draws from
        // these fields alone.
        upDataPageInfo();
        getOrderDetail();
    }

    /**
     * 再次匹配车辆信息
     */
    public void againMatchCsj() {
        /**获取上个界面传递过来的订单号*/
        orderNum = view.getIntent().getStringExtra("orderNum");
        startSite = view.getIntent().getStringExtra("startSite");
        endSite = view.getIntent().getStringExtra("endSite");
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", orderNum);
        view.showLoading();
        RetrofitManager.builder().matchCsj(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(matchCsj -> {
                    // Loading is hidden before the success check, so a failed code also clears the
                    // spinner; a throwable clears it in the error callback.
                    view.hiddenLoading();
                    //这里还是判断获取车辆的是否成功，刷新UI
                    if (view.isSuccess(matchCsj.getCode(), matchCsj.getContent())) {
                        startLat = matchCsj.getData().getStartLat();
                        startLgt = matchCsj.getData().getStartLgt();
                        endLat = matchCsj.getData().getEndLat();
                        endLgt = matchCsj.getData().getEndLgt();
                        groupId = matchCsj.getData().getGroupId();
                        openSeat = matchCsj.getData().getOpenSeat();
                        seat = matchCsj.getData().getSeat();
                        driverId = matchCsj.getData().getDriverId();
                        carId = matchCsj.getData().getCarId();
                        getOrderDetail();
                        //更新页面数据
                        confirmStatus = matchCsj.getData().getConfirmStatus();
                        // Stage from the server: 0 waiting arrival, 1 car arrived, 2 to pay, and 3
                        // to 5 all map to the end-trip stage.
                        final int status = Integer.valueOf(confirmStatus);
                        startId = matchCsj.getData().getStartId();
                        endId = matchCsj.getData().getEndId();
                        // The cast applies to the millisecond difference and integer division then
                        // truncates toward zero, so 45500 ms gives 45 and -1500 ms gives -1, which
                        // still counts as overdue below.
                        timer = (int) (matchCsj.getData().getEndTime() - matchCsj.getData().getNowTime()) / 1000;
                        /**设置为初始的状态*/
                          view.btnDone.setBackgroundColor(view.getResources().getColor(R.color.btn_red));
                          view.btnDone.setTextColor(view.getResources().getColor(R.color.white));

                        switch (status) {
                                //等待确认到达
                            case 0:
                                type = 0;
                                /**设置为初始的状态*/
                                view.btnDone.setBackgroundResource(R.drawable.shap_3_gray);
                                view.btnDone.setTextColor(view.getResources().getColor(R.color.gray_6));
                                //超过确认到达时间
                                if (timer < 0) {
                                    view.startVibrator();
                                    //底部提示如果还没显示就显示
                                    if (!SharePreUtil.getInstance().containFirst("bottom_tip1")) {
                                        view.llBottomTip.setVisibility(View.VISIBLE);
                                        view.tvBottomTip.setText("请到时确认抵达出发站点，否则将自动取消行程");
                                    }
                                    //设置按钮背景
                                    view.btnDone.setBackgroundColor(view.getResources().getColor(R.color.btn_red));
                                    view.btnDone.setTextColor(view.getResources().getColor(R.color.white));
                                    timer = 30;
                                    type = 1;
                                }
                                break;
                            //车辆已到达
                            case 1:
                                tempTextFormate="确认上车";
                                type = 2;
                                // Boarding deadline passed: enter the 30-second overdue boarding
                                // window (type 3); the break skips the grey styling below.
                                if(timer<0){
                                    timer = 30;
                                    type = 3;
                                    view.startVibrator();
                                    view.btnDone.setBackgroundColor(view.getResources().getColor(R.color.btn_red));
                                    view.btnDone.setTextColor(view.getResources().getColor(R.color.white));
                                    break;
                                }
                                view.btnDone.setBackgroundResource(R.drawable.shap_3_gray);
                                view.btnDone.setTextColor(view.getResources().getColor(R.color.gray_6));
                                break;
                            // Payment and end stages have no countdown, so timer is zeroed and the
                            // label is written straight to the button.
                            case 2:
                                type = 4;
                                timer = 0;
                                tempTextFormate="去支付";
                                view.btnDone.setText(tempTextFormate);
                                break;
                            case 3:
                                type = 5;
                                timer = 0;
                                tempTextFormate="结束行程";
                                view.btnDone.setText(tempTextFormate);
                                break;
                            case 4:
                                type = 5;
                                timer = 0;
                                tempTextFormate="结束行程";
                                view.btnDone.setText(tempTextFormate);
                                break;
                            case 5:
                                type = 5;
                                timer = 0;
                                tempTextFormate="结束行程";
                                 view.btnDone.setText(tempTextFormate);
                                break;
                        }
                        //更新UI
                        upDataPageInfo();

                    }
                }, throwable -> view.hiddenLoading());
    }

    /**
     * Thin delegate so both load paths refresh the activity the same way after the fields are set.
     */
    private void upDataPageInfo() {
        /**更新界面*/
        view.upDataPageInfo();
    }

    /**
     * 获取订单详情
     */
    public void getOrderDetail() {
        // The request combines the logged-in passenger id with the matched driver, car and order,
        // so it must run after those fields are filled by one of the load paths.
        final Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("passengerId", ParamsUtil.getDefaultUserId());
        params.put("driverId", driverId);
        params.put("carId", carId);
        params.put("orderNum", orderNum);
        //请求网络数据
        view.showLoading();
        RetrofitManager.builder().personFddbpiaci(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(personSuccessResult -> {
                    if (view.isSuccess(personSuccessResult.getCode(), personSuccessResult.getMessage())) {
                        // The response is kept on the presenter so other code can reach the latest
                        // order detail.
                        this.personSuccessResult = personSuccessResult;
                        //设置界面
                        view.updateOrderDetail(personSuccessResult);
                        //获取订单详情之后更新司机位置信息
                        upDataPersoinPosition(orderNum);
                    }
                    view.hiddenLoading();
                }, throwable -> {
                    view.hiddenLoading();
                });
    }

    /**
     * 再次确认订单信息
     */
    public void matchCns(Button button) {
        // Asks the server to confirm the order again and uses its confirmOnCarTime and nowTime,
        // both in milliseconds, to reset the boarding countdown.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", orderNum);
        view.showLoading();
        RetrofitManager.builder().matchCns(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(commonResult -> {
                    view.hiddenLoading();
                    if (view.isSuccess(commonResult.getCode(), commonResult.getMessage())) {
                        timer = (int) (commonResult.getData().getConfirmOnCarTime() - commonResult.getData().getNowTime()) / 1000 - (this.timer) + 30;
                        // A negative result means the boarding deadline has passed, so the
                        // 30-second overdue window (type 3) starts with a red button.
                        if (this.timer < 0) {
                            this.timer = 30;
                            type = 3;
                            view.updateRoundProgressBar();
                            button.setBackgroundColor(view.getResources().getColor(R.color.btn_red));
                            button.setTextColor(view.getResources().getColor(R.color.white));
                        } else {
                            view.updateRoundProgressBar();
                            button.setBackgroundResource(R.drawable.shap_3_gray);
                            button.setTextColor(view.getResources().getColor(R.color.gray_6));
                            type = 2;
                            tempTextFormate="确认上车";
                            //显示底部警示
                            if (SharePreUtil.getInstance().containFirst("bottom_tip2")) {

                            } else {
                                view.llBottomTip.setVisibility(View.VISIBLE);
                                view.tvBottomTip.setText("请到时确认司机是否抵达并上车，否则行程将自动开始");
                            }
                        }
                    }
                }, throwable -> view.hiddenLoading());
    }

    /**
     * 确认到达预定位置
     */
    public void sureArrivedPosition(Button btn, String textFormate) {
        // The first button passed in is kept for the whole countdown; later calls reuse it and
        // ignore their argument.
        if (btnArrive == null)
            btnArrive = btn;
        // After payment starts, no further tick is scheduled, which is what stops the countdown
        // loop.
        if (isPay) return;
        tempTextFormate = textFormate;
        // A negative timer here means a deadline passed between ticks; waiting stages 0 and 2 move
        // to their overdue stages 1 and 3 with 30 seconds on the clock.
        if (timer < 0) {
            view.startVibrator();
            //确认到达时间过期
            if (type == 0) {
                type = 1;
                timer = 30;
                view.updateRoundProgressBar();
            }
            //确认上车时间过期
            if (type == 2) {
                type = 3;
                timer = 30;
                view.updateRoundProgressBar();
            }
        }
        // Label is the stage text plus the remaining time as formatted by
        // DateUtils.formateTimeForSeconds.
        btnArrive.setText(textFormate + DateUtils.formateTimeForSeconds(timer));
        //每秒倒计时一次
        btnArrive.postDelayed(arrivedPositionRunnable, 1000);
    }

    /**
     * Each tick either decrements timer and reschedules, or, when it reaches 0, acts on the
     * current stage; stages 4 and 5 do nothing and do not reschedule, so the loop ends there.
     */
    Runnable arrivedPositionRunnable = new Runnable() {
        @Override
        public void run() {
            isTimeRun = true;
            // The check is for exactly 0, so a timer that is already negative only reaches this
            // branch after sureArrivedPosition converts it.
            if (timer == 0) {
                /**确认到达*/
                if (type == 0) {
                    view.startVibrator();
                    if (!SharePreUtil.getInstance().containFirst("bottom_tip1")) {
                        view.llBottomTip.setVisibility(View.VISIBLE);
                        view.tvBottomTip.setText("请到时确认抵达出发站点，否则将自动取消行程");
                    }
                    //设置颜色
                    btnArrive.setBackgroundColor(view.getResources().getColor(R.color.btn_red));
                    btnArrive.setTextColor(view.getResources().getColor(R.color.white));
                    timer = 30;
                    type = 1;
                    view.updateRoundProgressBar();
                    // Restarts the loop with the overdue 30 seconds; the same stage text is
                    // reused.
                    sureArrivedPosition(btnArrive, tempTextFormate);
                    /**
                     * 确认到达过期
                     */
                } else if (type == 1) {
                    view.updateRoundProgressBar();
                    // When the overdue arrival window runs out, the trip is cancelled.
                    cancelOrder();
                    /**确认上车*/
                } else if (type == 2) {
                    view.startVibrator();
                    //设置颜色
                    btnArrive.setBackgroundColor(view.getResources().getColor(R.color.btn_red));
                    btnArrive.setTextColor(view.getResources().getColor(R.color.white));
                    timer = 30;
                    type = 3;
                    view.updateRoundProgressBar();
                    sureArrivedPosition(btnArrive, tempTextFormate);
                    /**
                     * 确认上车时间过期
                     * */
                } else if (type == 3) {
                    // When the overdue boarding window runs out, boarding is confirmed on the
                    // passenger's behalf.
                    doneUpCar(btnArrive);
                    /**去支付*/
                } else if (type == 4) {

                    /**结束行程*/
                } else if (type == 5) {

                }
                /**
                 * 时间不为0
                 * */
            } else {
                // For example a timer of 3 shows 3, then 2, 1, and 0, and the next tick after that
                // takes the stage action.
                timer--;
                sureArrivedPosition(btnArrive, tempTextFormate);
            }
        }
    };


    /**
     * 取消订单
     */
    private void cancelOrder() {
        //加一个延迟退出
        view.showSnake("该行程已取消");
        // The snackbar is shown first; after TextDialog.DelayTime every open activity in App's
        // list except MainTabBarActivity is finished, which returns the user to the tab screen.
        view.llBottomTip.postDelayed(new Runnable() {
            @Override
            public void run() {
                for (Activity activity : App.getInstance().activitys) {
                    if (!(activity instanceof MainTabBarActivity)) {
                        activity.finish();
                    }
                }
            }
        }, TextDialog.DelayTime);
        // The cancel request is sent at once with status "0", and its result is not used; the
        // screens close after the delay either way.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("status", "0");
        params.put("orderNum", orderNum);
        RetrofitManager.builder().orderUobpn(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(commonResult -> {
                    if (view.isSuccess(commonResult.getCode(), commonResult.getMessage())) {

                    }
                }, throwable -> {
                });
    }

    /**
     * 结束支付行程
     */
    public void endPay() {
        // Requires startId and endId, which only initMachCsj or a successful againMatchCsj fill
        // in.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", orderNum);
        params.put("startStationId", startId);
        params.put("endStationId", endId);
        RetrofitManager.builder().orderFjdd(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(orderFjddResult -> {
                    if (view.isSuccess(orderFjddResult.getCode(), orderFjddResult.getMessage())) {
                        // The result is stored in JNXManager so the next screen can read it
                        // without another request.
                        JNXManager.getInstance().setOrderFjddResult(orderFjddResult);
                        Bundle bundle = new Bundle();
                        // A coupon price that was never set is sent on as "0".
                        if (view.coupon_price == null) {
                            view.coupon_price = "0";
                        }
                        bundle.putString("coupon_price", view.coupon_price);
                        bundle.putString("orderNum", orderNum);
                        view.quitDiscussion();
                        JumpItent.jump(view, CustomerRouterActivity.class, true, bundle);
                    }
                }, throwable -> {
                    System.out.print(throwable.toString());
                });
    }

    /**
     * 确认上车
     */
    public void doneUpCar(Button btn) {
        // Confirms boarding for the order; it is called both from the overdue boarding tick and by
        // the caller's button.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", orderNum);
        RetrofitManager.builder().orderPcon(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(commonResult -> {
                    if (view.isSuccess(commonResult.getCode(), commonResult.getMessage())) {
                        // Either branch ends with type 4, the pay label and a timer of 0.
                        if (timer == 0) {
                            type = 4;
                            tempTextFormate = "去支付";
                            btn.setText(tempTextFormate);
                        } else {
                            type = 4;
                            tempTextFormate = "去支付";
                            btn.setText(tempTextFormate);
                            timer = 0;
                        }
                        // Setting isPay stops any further sureArrivedPosition ticks, so the
                        // countdown cannot pass this point.
                        isPay = true;
                        view.updateRoundProgressBar();
                        if (!SharePreUtil.getInstance().containFirst("bottom_tip3")) {
                            view.llBottomTip.setVisibility(View.VISIBLE);
                            view.tvBottomTip.setText("如不按时支付将影响NICE值");
                        }
                    }
                }, throwable -> {
                });
    }

    /**
     * 更新司机位置
     *
     * @param orderNum
     */
    public void upDataPersoinPosition(final String orderNum) {
        // Takes orderNum as a parameter so the poll runnable and getOrderDetail share one path;
        // both use the presenter's current orderNum.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", orderNum);
        RetrofitManager.builder().geoLpg(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(personsPosition -> {
                    if (view.isSuccess(personsPosition.getCode(), personsPosition.getMessage())) {
                        //分别更新
                        view.upDataPersonMarks(personsPosition.getContent().getPassInfo());
                        view.upDataDriverMarks(personsPosition.getContent());
                    }
                    // Polling reschedules itself after both success and failure, so it runs until
                    // onDestroy removes the callback; a reply that comes after the screen is
                    // destroyed posts no further poll. A pending poll is replaced, so the extra
                    // requests of getOrderDetail and pushes leave one chain.
                    handler.removeCallbacks(runnable);
                    if (!view.isDestroyed()) handler.postDelayed(runnable, UpdatePositionTime);
                }, throwable -> {
                    handler.removeCallbacks(runnable);
                    if (!view.isDestroyed()) handler.postDelayed(runnable, UpdatePositionTime);
                });
    }

    /**
     * Poll step re-run by handler every UpdatePositionTime milliseconds (value from C).
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            upDataPersoinPosition(orderNum);
        }
    };

    /**
     * 跟新司机选中订单信息
     *
     * @param bitmap
     * @param startLoc
     */
    public void updatePlayer(Bitmap bitmap, int[] startLoc, int[] endLoc, final ViewGroup rlDriverPlan) {
        // Moves a bitmap in a straight line from startLoc to endLoc; the start is raised by half
        // the bitmap height, and the end is moved left by a quarter of its width and up by its
        // full height.
        int endX = endLoc[0];
        int endY = endLoc[1];
        Path mPath = new Path();
        mPath.moveTo(startLoc[0], startLoc[1] - bitmap.getHeight() / 2);// 设置起始点的坐标
        mPath.lineTo(endX - bitmap.getWidth() / 4, endY - bitmap.getHeight());
        // A temporary ImageView the size of the bitmap is added to the container and removed when
        // the animation ends.
        final ImageView ivDrawable = new ImageView(view);
        ivDrawable.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        rlDriverPlan.addView(ivDrawable, params);
        final float[] animPositions = new float[2];
        final PathMeasure mPathMeasure = new PathMeasure(mPath, false);
        // The animated value is a distance along the path in pixels, from 0 to the path length,
        // which getPosTan turns into x,y each frame.
        mValueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                mPathMeasure.getPosTan(value, animPositions, null);
                // 沿路径移动图片
                ivDrawable.setTranslationX(animPositions[0]);
                ivDrawable.setTranslationY(animPositions[1]);
            }
        });
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rlDriverPlan.removeView(ivDrawable);
            }
        });
        // 500 ms with an accelerating interpolator, so the image starts slowly and speeds up
        // toward the end point.
        mValueAnimator.setDuration(500);
        mValueAnimator.setInterpolator(new AccelerateInterpolator());
        mValueAnimator.start();
    }

    /////////////////////////////////////////////////////////
    private boolean isOpenRotateContainer = false;

    /**
     * 点击展开订单
     */
    public void onClickRotateContainer(View btn, LinearLayout llOrderDetail) {
        // The view is stored so the rotate helpers know which view to animate.
        this.btn = btn;
        if (isOpenRotateContainer) {
            rotateRecoverBtn();
            // INVISIBLE rather than GONE keeps the panel's space in the layout while it is hidden.
            llOrderDetail.setVisibility(View.INVISIBLE);
        } else {
            rotateBtn();
            llOrderDetail.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rotates -90 degrees about the view's centre; setFillAfter keeps the view rotated after the
     * 300 ms animation instead of snapping back.
     */
    private void rotateBtn() {
        Animation anim = new RotateAnimation(0, -90, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator());
        btn.startAnimation(anim);
        isOpenRotateContainer = true;
    }

    /**
     * Rotates back from -90 to 0 about the centre, the inverse of rotateBtn, and clears the open
     * flag.
     */
    private void rotateRecoverBtn() {
        Animation anim = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator());
        btn.startAnimation(anim);
        isOpenRotateContainer = false;
    }

    /**
     * Stops both repeating loops: the pending position poll on handler and the countdown tick
     * posted on the arrive button.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(runnable);
        if (btnArrive != null) {
            btnArrive.removeCallbacks(arrivedPositionRunnable);
            // Cleared so a later sureArrivedPosition call would adopt the button passed in rather
            // than the old one.
            btnArrive = null;
        }
    }
}
