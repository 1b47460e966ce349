/*
 * Runs a driver's passenger-selection screen. It loads trip data either from cached station and
 * car information or, for an existing order, from a server request, then submits the passengers
 * the driver picks. It reconciles the server's accepted list against the cached default and spare
 * passenger lists, which JNXManager holds and several methods edit in place, and switches the
 * screen to a locked view once no selectable passenger is left. Once an order is loaded, it polls
 * passenger and driver positions through a Handler until onDestroy. The rest animates the screen:
 * a bitmap flying along a line, and a collapse/restore sequence whose state is kept in isOpen.
 */
package com.calsavik.jnx.activity.home.presenter.driver;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.galvitra.dpxlibrary.utils.Log;
import com.galvitra.dpxlibrary.utils.TextDialog;
import com.calsavik.jnx.activity.home.view.driver.SelectCustomActivity;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.MatchCsj;
import com.calsavik.jnx.bean.MatchDcpResult;
import com.calsavik.jnx.bean.MatchPpfdResult;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.ChatConnectUtil;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;
import com.calsavik.jnx.utils.SoundPlayUtils;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SelectCustomPresenter extends BasePresenter {
    /**
     * Trip data, filled either by initMachCsj from cached data or by againMatchCsj from the server
     * reply; the other methods read these fields rather than the intent.
     */
    public String startLat;
    public String startLgt;
    public String endLat;
    public String endLgt;
    public String groupId;
    public String orderNum;
    public String openSeat;
    public String seat;
    public String startSite;
    public String endSite;
    public String startSiteId;
    public String endSiteId;
    public String ticket;
    public String carId;
    /**
     * Set to 300 on the cached path; on the server path it is the end time minus the current time,
     * divided by 1000.
     */
    public int time;
    /**
     * After each toggle, true means the panel was animated down to height 0 and false means it was
     * grown back to tempHieght; lockedPersonsResult checks it to undo a collapse.
     */
    public boolean isOpen = false;

    private SelectCustomActivity view;
    /**
     * Full height of the panel that toggle shrinks and grows, stored by anmationRecyclerView; it
     * stays 0 until then.
     */
    private int tempHieght;
    private LinearLayout llCenterContent;
    private ValueAnimator mValueAnimator;
    private View navView;
    private View btn;
    private View ryView;
    /**
     * Person ids accepted in this screen's selections, each kept once; the whole list is sent to
     * the discussion group after each successful selection.
     */
    public List<String> tempPeople;
    private View timeView;
    /**
     * Last known order price, set by againMatchCsj or a successful selection and handed to the
     * locking fragment in lockedPersonsResult.
     */
    private double totalPrice = 0;
    /**
     * Created in the constructor, so it posts to the Looper of the constructing thread; it carries
     * both the delayed finish and the position polling.
     */
    private Handler handler;
    private long UpdatePositionTime = C.UpdatePositionTime;


    public SelectCustomPresenter(SelectCustomActivity activity) {
        this.view = activity;
        tempHieght = 0;
        tempPeople = new ArrayList<>();
        handler = new Handler();
    }

    /**
     * The intent must carry a "type" extra, because equals is called on it directly. "1" builds
     * the trip from local data; any other value reloads an existing order from the server.
     */
    public void startLoad() {
        if (view.getIntent().getStringExtra("type").equals("1")) {
            initMachCsj();
        } else {
            againMatchCsj();
        }
    }

    /**
     * Takes start and end from the cached station data, and seat and car id from the cached car;
     * no request is made, and the page is redrawn at once.
     */
    private void initMachCsj() {
        StationFfsac.DataBean.FirstStartStationBean starts = JNXManager.getInstance().getStationFfsac().getData().getStation();
        StationFfsac.DataBean.FirstEndStationBean ends = JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation();
        startLat = starts.getLat();
        startLgt = starts.getLgt();
        endLat = ends.getLat();
        endLgt = ends.getLgt();
        seat = JNXManager.getInstance().getCarBean().getSeat();
        openSeat = view.getIntent().getStringExtra("openSeat");
        startSite = JNXManager.getInstance().getStationFfsac().getData().getStation().getStationName();
        endSite = JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation().getStationName();
        // Needs at least one cached default person, since it reads index 0.
        ticket = JNXManager.getInstance().getDefaultPersons().get(0).getTicket();
        carId = JNXManager.getInstance().getCarBean().getCarId();
        startSiteId = JNXManager.getInstance().getStationFfsac().getData().getStation().getStationId();
        endSiteId = JNXManager.getInstance().getStationFfsac().getData().getFirstEndStation().getStationId();
        time = 300;
        view.reloadViewPage();
    }

    /**
     * Public, so it can be run again to refresh an order; it relies on the orderNum, startSite and
     * endSite extras.
     */
    public void againMatchCsj() {
        orderNum = view.getIntent().getStringExtra("orderNum");
        startSite = view.getIntent().getStringExtra("startSite");
        endSite = view.getIntent().getStringExtra("endSite");
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", orderNum);
        view.showLoading();
        RetrofitManager.builder()
                .matchCsj(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        matchCsj -> {
                            view.hiddenLoading();
                            if (view.isSuccess(matchCsj.getCode(), matchCsj.getMessage())) {

                                // A journey-over reply still passes isSuccess; the screen then
                                // closes after TextDialog.DelayTime instead of loading data.
                                if (matchCsj.getCode() == BaseActivity.CODE_JOURNEY_OVER){
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            SelectCustomPresenter.this.view.finish();
                                        }
                                    }, TextDialog.DelayTime);
                                } else {
                                    startLat = matchCsj.getData().getStartLat();
                                    startLgt = matchCsj.getData().getStartLgt();
                                    endLat = matchCsj.getData().getEndLat();
                                    endLgt = matchCsj.getData().getEndLgt();
                                    groupId = matchCsj.getData().getGroupId();
                                    openSeat = matchCsj.getData().getOpenSeat();
                                    seat = matchCsj.getData().getSeat();
                                    startSiteId = matchCsj.getData().getStartId();
                                    endSiteId = matchCsj.getData().getEndId();
                                    carId = matchCsj.getData().getCarId();
                                    ticket = matchCsj.getData().getTicket();
                                    // The cast applies to the long difference before the integer
                                    // division: an end of 1,000,000 and a now of 880,000 give
                                    // 120,000, then 120.
                                    time = (int) (matchCsj.getData().getEndTime() - matchCsj.getData().getNowTime()) / 1000;
                                    // The activity's groupId is what transCreateUmDiscussion later
                                    // adds members to, so it must be set before any selection.
                                    view.groupId = groupId;
                                    // Throws NumberFormatException if the price string is not
                                    // numeric, which lands in the error branch.
                                    totalPrice = Double.parseDouble(matchCsj.getData().getPrice());
                                    resetTravelInfo(matchCsj.getData());
                                }
                            }
                        },

                        throwable -> {
                            view.hiddenLoading();
                            view.showSnake(C.network.errorMsg);
                        });
    }

    /**
     * 司机预约跟其他接口刷新处理
     */
    private void resetTravelInfo(MatchCsj.DataBean data) {
        // Redraws first, then shows the locked layout, then starts the first position request,
        // which keeps polling on its own.
        view.reloadViewPage();
        lockedPersonsResult();
        upDataPersoinPosition(orderNum);
    }

    /**
     * 司机取消准备工单
     */
    public void driverCancelWaited(String handleType) {
        // Only the defaults plus handleType are sent; no order number is added here.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("handleType", handleType);
        view.showLoading();
        RetrofitManager.builder()
                .matchPctm(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        commonResult -> {
                            // Any reply closes the screen, whatever its code; a network error only
                            // hides the spinner and leaves the screen open.
                            view.hiddenLoading();
                            view.finish();
                        },

                        throwable -> {
                            view.hiddenLoading();
                        });
    }


    /**
     * 司机手动选客
     */
    public void driverSelectedCustomer(Map<String, String> params) {
        // params must hold "matchMudelList", a JSON array of objects with "personId" and
        // "nickName". These are the passengers submitted, and three later steps parse the list
        // again.
        view.showLoading();
        RetrofitManager.builder()
                .matchDcp(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(matchDcpResult -> {
                            view.hiddenLoading();
                            if (view.isSuccess(matchDcpResult.getCode(), matchDcpResult.getMessage())) {
                                // A code that isSuccess accepts but that is not SUCCESS is treated
                                // as none accepted, so every submitted passenger is reported
                                // invalid.
                                if (!(matchDcpResult.getCode() == C.network.SUCCESS)) {
                                    checkInvalidCustomer(params, matchDcpResult);
                                } else {
                                    SoundPlayUtils.play(1);
                                    // Reads the first returned person, so a SUCCESS reply is
                                    // expected to list at least one.
                                    orderNum = matchDcpResult.getContent().getPersons().get(0).getParentOrderNum();
                                    totalPrice = matchDcpResult.getContent().getPrice();
                                    // Example: [A,B,C] submitted and [A,C] returned; the sizes
                                    // differ, so B is reported and replaced in the default list
                                    // before the accepted ones are removed.
                                    JSONArray jsonArray = JSON.parseArray(params.get("matchMudelList"));
                                    if (jsonArray.size() > matchDcpResult.getContent().getPersons().size()) {
                                        checkInvalidCustomer(params, matchDcpResult);
                                    }
                                    // Runs after the invalid ones are replaced, so the removal
                                    // sees their replacements already in place.
                                    formateDefaultPersons(params);
                                    // Removing before adding keeps each id once and moves it to
                                    // the end; re-selecting A with [A,B] held gives [B,A].
                                    for (MatchDcpResult.ContentBean.PersonsBean personsBean : matchDcpResult.getContent().getPersons()) {
                                        tempPeople.remove(personsBean.getPersonId());
                                        tempPeople.add(personsBean.getPersonId());
                                    }
                                    // Sent only after tempPeople is updated, so the group gets
                                    // every person accepted so far, not just this batch.
                                    transCreateUmDiscussion();
                                    view.reloadPersonPostion(null, 0);
                                }
                            }
                        },

                        throwable -> {
                            view.hiddenLoading();
                            view.showSnake(C.network.errorMsg);
                            Log.e(getClass().getSimpleName() + throwable.getLocalizedMessage() + C.network.errorMsg);
                            // On failure the whole default list is cleared and the list view
                            // redrawn.
                            JNXManager.getInstance().clearDefaultPsersons();
                            view.listFragment.reloadList();
                        });
    }

    /**
     * Skipped when nobody has been accepted; the callback results are not acted on.
     */
    private void transCreateUmDiscussion() {
        if (tempPeople.size() > 0) {
            ChatConnectUtil.getInstance().addMemberToDiscussion(view.groupId, tempPeople, new RongIMClient.OperationCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        }
    }

    /**
     * Builds the set of submitted passengers missing from the accepted list. Nicknames are joined
     * with "、" and shown in a snackbar, and the missing ids are swapped out of the cached default
     * list.
     */
    private void checkInvalidCustomer(Map<String, String> params, MatchDcpResult matchDcpResult) {
        JSONArray jsonArray = JSON.parseArray(params.get("matchMudelList"));
        List<MatchDcpResult.ContentBean.PersonsBean> arrayList;
        // For a non-SUCCESS code the accepted list stays empty, so every submitted entry counts as
        // invalid.
        if (matchDcpResult.getCode() == C.network.SUCCESS) {
            arrayList = matchDcpResult.getContent().getPersons();
        } else {
            arrayList = new ArrayList<>();
        }
        StringBuilder tempMsg = new StringBuilder();
        List<String> invalidCustomers = new ArrayList<>();
        for (Object object : jsonArray) {
            JSONObject jsonObject = JSON.parseObject(object.toString());
            String tempNickName = jsonObject.getString("nickName");
            String tempPersonId = jsonObject.getString("personId");
            // A match blanks both the id and the nickname, which marks the entry accepted for the
            // length check below.
            for (int i = 0; i < arrayList.size(); i++) {
                MatchDcpResult.ContentBean.PersonsBean personsBean = arrayList.get(i);
                if (null != personsBean.getPersonId() && personsBean.getPersonId().equals(tempPersonId)) {
                    tempNickName = "";
                    tempPersonId = "";
                }
            }
            // Example: [A,B,C] submitted and only A accepted gives [B,C] as invalid and a message
            // with the nicknames of B and C.
            if (tempPersonId.length() > 0) {
                invalidCustomers.add(tempPersonId);
                if (tempMsg.length() != 0) {
                    tempMsg.append("、");
                }
                tempMsg.append(tempNickName);
            }
        }
        removeInvalidCustomer(invalidCustomers);
        view.showSnake("乘客" + tempMsg + "被锁定或乘客需求已失效");
    }

    /**
     * Replaces each invalid person in place rather than removing it, so the list keeps its length
     * and its seat order.
     */
    private void removeInvalidCustomer(List<String> invalidCustomers) {
        List<MatchPpfdResult.DataBean.PersonsBean> personsBeans = JNXManager.getInstance().getDefaultPersons();
        List<MatchPpfdResult.DataBean.PersonsBean> otherPersonsBeans = JNXManager.getInstance().getOtherPersons();
        for (String pid : invalidCustomers) {
            for (int i = 0; i < personsBeans.size(); i++) {
                MatchPpfdResult.DataBean.PersonsBean personsBean = personsBeans.get(i);
                if (null != personsBean.getPersonId() && personsBean.getPersonId().equals(pid)) {
                    MatchPpfdResult.DataBean.PersonsBean personsBean1;
                    // Takes the head of the spare list and removes it from that list; once the
                    // spares run out, a new empty bean fills the slot.
                    if (otherPersonsBeans.size() > 0) {
                        personsBean1 = otherPersonsBeans.get(0);
                        otherPersonsBeans.remove(0);
                    } else {
                        personsBean1 = new MatchPpfdResult.DataBean.PersonsBean();
                    }
                    // The replacement inherits the seat number of the slot it fills.
                    personsBean1.setSeatNum(personsBean.getSeatNum());
                    personsBeans.set(i, personsBean1);
                    // The slot just filled is examined again on the next pass, against the same
                    // id.
                    i--;
                }
            }
        }
        // Leaves a detail page for the list, since the person shown there may just have been
        // replaced.
        view.listFragment.reloadList();
        if (view.isDetail) {
            view.isDetail = false;
            view.switchContent(view.detailFragment, view.listFragment);
        }
    }

    /**
     * Drops every submitted passenger from the cached default list. It then counts the remaining
     * entries that have a person id; with none left, it switches to the locked layout.
     */
    private void formateDefaultPersons(Map<String, String> params) {
        JSONArray jsonArray = JSON.parseArray(params.get("matchMudelList"));
        List<MatchPpfdResult.DataBean.PersonsBean> personsBeans = JNXManager.getInstance().getDefaultPersons();
        int index = 0;
        for (Object object : jsonArray) {
            JSONObject jsonObject = JSON.parseObject(object.toString());
            for (int i = 0; i < personsBeans.size(); i++) {
                MatchPpfdResult.DataBean.PersonsBean personsBean = personsBeans.get(i);
                if (null != personsBean.getPersonId() && personsBean.getPersonId().equals(jsonObject.getString("personId"))) {
                    personsBeans.remove(personsBean);
                    // Steps back after a removal, because the next element has shifted into index
                    // i.
                    i--;
                }
            }
        }
        // Example: defaults [A,B,empty] with A and B submitted leave [empty]; the count is 0, so
        // lockedPersonsResult runs.
        for (int i = 0; i < personsBeans.size(); i++) {
            MatchPpfdResult.DataBean.PersonsBean personsBean = personsBeans.get(i);
            if (null != personsBean.getPersonId()) {
                index++;
            }
        }
        view.listFragment.reloadList();
        if (view.isDetail) {
            view.isDetail = false;
            view.switchContent(view.detailFragment, view.listFragment);
        }
        if (index == 0) {
            lockedPersonsResult();
        }
    }


    /**
     * Sends one position request for the order, then re-posts runnable, which calls this method
     * again with the orderNum field. A later change of orderNum is therefore used by the next
     * poll.
     */
    public void upDataPersoinPosition(String orderNum) {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", orderNum);

        RetrofitManager.builder()
                .geoLpg(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(personsPosition -> {
                            if (view.isSuccess(personsPosition.getCode(), personsPosition.getMessage())) {
                                view.upDataPersonMarks(personsPosition.getContent().getPassInfo());
                                view.upDataDriverMarks(personsPosition.getContent());
                            }
                            // Removing first keeps at most one poll pending; polling goes on after
                            // success and after failure until onDestroy removes it, and a reply
                            // that comes after the screen is destroyed posts no further poll.
                            handler.removeCallbacks(runnable);
                            if (!view.isDestroyed()) handler.postDelayed(runnable, UpdatePositionTime);
                        },
                        throwable -> {
                            handler.removeCallbacks(runnable);
                            if (!view.isDestroyed()) handler.postDelayed(runnable, UpdatePositionTime);
                        });
    }

    /**
     * Reads the field at run time, not a captured copy, so the order selected most recently is the
     * one polled.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            upDataPersoinPosition(orderNum);
        }
    };

    @Override
    public void onDestroy() {
        // Stops the pending poll; a request already in flight is answered, but its callbacks check
        // isDestroyed before posting again.
        handler.removeCallbacks(runnable);
    }

    public int updatePlayer(Bitmap bitmap, int[] location, int[] endLocation, ViewGroup contentView) {
        //定义控件宽高
        float width = bitmap.getWidth() / 2;
        // Both halves use integer division before widening, so a 41-pixel bitmap gives 20.
        float height = bitmap.getHeight() / 2;

        // Subtracting half the size makes the bitmap's centre, not its corner, follow the points.
        // A 40×40 bitmap going from (100,300) to (500,80) follows (80,280)→(480,60).
        final float endX = endLocation[0] - width;
        final float endY = endLocation[1] - height;
        Path mPath = new Path();
        mPath.moveTo(location[0] - width, location[1] - height);//移动到起点
        mPath.lineTo(endX, endY);//画直线
        //根据传值生成ImageView
        final ImageView animImage = new ImageView(view);
        animImage.setImageBitmap(bitmap);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(bitmap.getWidth(), bitmap.getHeight());
        //添加布局
        contentView.addView(animImage, params);
        //定义动画执行坐标
        final float[] animPositions = new float[2];
        //使用PathMeasure对Path所对应坐标的测量
        final PathMeasure mPathMeasure = new PathMeasure(mPath, false);

        // Animates the distance along the path, here about 456.5 for that example (the square root
        // of 400² plus 220²), from 0 to the full length.
        mValueAnimator = ValueAnimator.ofFloat(0, mPathMeasure.getLength());
        //添加动画更新监听事件
        mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                // Turns the current distance into x,y on the line, which become the translation of
                // the image added to contentView.
                mPathMeasure.getPosTan(value, animPositions, null);//获取当前点的坐标
                //对应修改ImageView动画点坐标
                animImage.setTranslationX(animPositions[0]);
                animImage.setTranslationY(animPositions[1]);
            }
        });
        // The temporary ImageView is taken out of contentView when the flight ends.
        mValueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                contentView.removeView(animImage);
            }
        });

        int duration = 1000;
        mValueAnimator.setDuration(duration);//动画时长
        mValueAnimator.setInterpolator(new AccelerateInterpolator());//通过Interpolator控制动画的变化速率
        mValueAnimator.start();

        // The 1000 ms duration is returned so the caller can time follow-up work to the end of the
        // flight.
        return duration;

    }

    /**
     * Switches the screen to the locked state: it restores a collapsed panel, stops the timer dot,
     * shows the locking fragment and hides the buttons.
     */
    private void lockedPersonsResult() {
        if (isOpen)
            onRecoverAnimation();
        view.stopRedTimeDot();
        view.switchContent(view.tempFm, view.driverLockingFragment);
        view.flCustomContent.setVisibility(View.VISIBLE);
        view.buttonRl.setVisibility(View.GONE);
        // Both views are cast to RelativeLayout params, so their parents must be RelativeLayouts.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) view.llCenterContent.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) view.flAdditionContent.getLayoutParams();

        // Clears only the bottom margin of the addition area and pins the centre content to the
        // parent's top; setLayoutParams is what applies the change.
        layoutParams1.setMargins(layoutParams1.leftMargin, layoutParams1.topMargin, layoutParams1.rightMargin, 0);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        view.llCenterContent.setLayoutParams(layoutParams);

        view.flAdditionContent.setLayoutParams(layoutParams1);
        // Hands the last known price to the locking fragment.
        view.driverLockingFragment.totalPrice = totalPrice;
    }

    /**
     * Reverses the collapse: it slides the top bar back and turns the button from -90° to 0°.
     * Setting isOpen to true first makes toggle take its growing branch, animating timeView from 0
     * back to tempHieght.
     */
    public void onRecoverAnimation() {
        animationTopNavShow();
        rotateRecoverBtn();
        isOpen = true;
        toggle(timeView);
    }

    /**
     * Stores navView for animationTopNavShow, which cannot run until this has been called.
     */
    public void animationTopNavHidden(View navView) {
        this.navView = navView;
        // Slides the bar up by its full height, so a 120-pixel bar ends at -120, fully above its
        // spot.
        ObjectAnimator animatorNav = ObjectAnimator.ofFloat(navView, "translationY", navView.getTranslationY(), -navView.getHeight());
        animatorNav.setDuration(300);
        animatorNav.start();
        animatorNav.setInterpolator(AnimationUtils.loadInterpolator(view, android.R.interpolator.linear));
    }

    private void animationTopNavShow() {
        // With a single value, the animation runs from the current translation back to 0.
        ObjectAnimator animatorNav = ObjectAnimator.ofFloat(navView, "translationY", 0);
        animatorNav.setDuration(300);
        animatorNav.start();
        animatorNav.setInterpolator(AnimationUtils.loadInterpolator(view, android.R.interpolator.linear));
    }

    /**
     * Stores btn for rotateRecoverBtn; the -90° turn is about the view's centre, and fillAfter
     * keeps that angle after the animation ends.
     */
    public void rotateBtn(View btn) {
        this.btn = btn;
        Animation anim = new RotateAnimation(0f, -90f, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator());
        btn.startAnimation(anim);
    }

    /**
     * Uses the btn stored by rotateBtn and rotates it from -90° back to 0°.
     */
    private void rotateRecoverBtn() {
        Animation anim = new RotateAnimation(-90, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        anim.setFillAfter(true);
        anim.setDuration(300);
        anim.setInterpolator(new AccelerateInterpolator());
        btn.startAnimation(anim);
    }

    /**
     * Stores the panel, its full height and related views, then collapses the panel at once. With
     * tempHieght 200, the first toggle runs 200→0 and sets isOpen to true.
     */
    public void anmationRecyclerView(View ryView, View timeView, int timeViewhieght, LinearLayout llCenterContent) {
        tempHieght = timeViewhieght;
        this.llCenterContent = llCenterContent;
        this.timeView = timeView;
        this.ryView = ryView;
        toggle(timeView);
    }

    /**
     * Each call flips isOpen and animates the view's height over 300 ms, growing from 0 to
     * tempHieght when isOpen was true and shrinking from tempHieght to 0 when it was false.
     */
    protected void toggle(final View view) {
        ValueAnimator animator = null;
        if (isOpen) {
            isOpen = false;
            animator = ValueAnimator.ofInt(0, tempHieght);
        } else {
            isOpen = true;
            animator = ValueAnimator.ofInt(tempHieght, 0);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Each frame writes the animated value into the layout height and reassigns the
                // params, which makes the view lay out at the new size.
                Integer height = (Integer) animator.getAnimatedValue();
                System.out.println("最新高度:" + height);
                ViewGroup.LayoutParams mParams = view.getLayoutParams();
                mParams.height = height;
                view.setLayoutParams(mParams);
            }
        });
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator arg0) {
            }

            @Override
            public void onAnimationRepeat(Animator arg0) {
            }

            @Override
            public void onAnimationEnd(Animator arg0) {
                if (isOpen) {

                }
            }

            @Override
            public void onAnimationCancel(Animator arg0) {
            }
        });

        animator.setDuration(300);
        animator.start();
    }
}
