/*
 * Loads and refreshes the home screen by running RxJava request chains, keeping each answer in a
 * public field and pushing those answers into the HomeFragment passed to the constructor.
 * loginStateSuccess and reloadHome each run judgeLrj, then activityAds, then a third request,
 * filling judgeLi and ads along the way. requestUserInfo, getHomeContent and reloadHome then call
 * publish, which forwards whichever stored answers are set. upDateLocation reposts itself every 30
 * seconds on the fragment's view until onDestroy clears the view. lgtLat must be set before
 * upDateLocation or reloadHome runs.
 */
package com.calsavik.jnx.activity.home.presenter;

import android.os.Bundle;

import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.activity.home.view.HomeFragment;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.activity.home.view.driver.SelectCustomActivity;
import com.calsavik.jnx.base.BaseActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.ActivityFpubed;
import com.calsavik.jnx.bean.JudgeLrj;
import com.calsavik.jnx.bean.MactchAe;
import com.calsavik.jnx.bean.Personfpbpi;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.ChatConnectUtil;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;
import com.calsavik.jnx.views.YXAlertView;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class HomePresenter extends BasePresenter {

    /**
     * Set to null by onDestroy; publish and upDateLocation check for that before touching it.
     */
    private HomeFragment view;
    /**
     * Latest answers kept between requests so that publish can replay them to the fragment at any
     * time.
     */
    public Personfpbpi personfpbpi;
    public StationFfsac stationFfsac;
    public JudgeLrj judgeLi;
    public List<ActivityFpubed.ContentBean> ads;

    public HomePresenter(HomeFragment view) {
        this.view = view;
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Sent as lgtLat by upDateLocation and as nowLocation by reloadHome; upDateLocation calls
     * equals on it, so it must be non-null by then.
     */
    public String lgtLat;

    /**
     * Each flatMap starts the next request only after the previous one emits, so the three calls
     * run in order and share one params map; an error at any step ends the chain silently.
     */
    public void loginStateSuccess() {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        RetrofitManager.builder().judgeLrj(params)
                .flatMap(new Func1<JudgeLrj, Observable<ActivityFpubed>>() {
                    @Override
                    public Observable<ActivityFpubed> call(JudgeLrj judgeLrj) {
                        // Stored without a code check, unlike ads in the next step.
                        judgeLi = judgeLrj;
                        return RetrofitManager.builder().activityAds(params);
                    }
                })
                .flatMap(new Func1<ActivityFpubed, Observable<MactchAe>>() {
                    @Override
                    public Observable<MactchAe> call(ActivityFpubed result) {
                        // Only a successful activityAds answer replaces ads, but matchAe is
                        // requested either way.
                        if (view.isSuccess(result.getCode(), result.getMessage())) {
                            ads = result.getContent();
                        }
                        return RetrofitManager.builder().matchAe(params);
                    }
                })
        .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Push binding and the user request happen only for a logged-in user; both
                    // push callbacks are empty, so the binding result is ignored.
                    if (JNXManager.getInstance().isLogin()){
                        PushServiceFactory.getCloudPushService().bindAccount(ParamsUtil.getDefaultUserId(), new CommonCallback() {
                            @Override
                            public void onSuccess(String response) {

                            }

                            @Override
                            public void onFailed(String errorCode, String errorMessage) {

                            }
                        });
                        requestUserInfo();
                    }

                    // 160001: the user still has an unpaid order
                    if (result.getCode() == BaseActivity.CODE_UNPAID_ORDER) {
                        // Done opens the unpaid order through pushRouterDetail with the matchAe
                        // data; cancel and dismiss do nothing.
                        YXAlertView alertView = new YXAlertView(view.getActivity(), "您有一笔未支付的订单", new YXAlertView.OnClickListener() {
                            @Override
                            public void onClickDone() {
                                pushRouterDetail(result.getData());
                            }

                            @Override
                            public void onClickCancel() {

                            }

                            @Override
                            public void onViewDismiss() {

                            }
                        });
                        alertView.setBottomDoneText("去支付");
                        alertView.show();
                    }
        }, throwable -> {

        });
    }

    /**
     * The price on the customer fragment changes only when the code equals C.network.SUCCESS;
     * other codes and errors leave it as it was.
     */
    public void matchGp(String startId, String endId){
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("startId", startId);
        params.put("endId", endId);
        RetrofitManager.builder().matchGp(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(result->{
                    if (result.getCode() == C.network.SUCCESS){
                        view.customerStartHomeFragment.upDatePrice(result.getData().getPrice());
                    }
                }, throwable -> {

                });
    }


    /**
     * Builds the extras with type "2" and comment "1", then picks the screen from isDriver parsed
     * as an int: 0 opens CustomerStartResultActivity, any other value opens SelectCustomActivity.
     * An empty orderNum opens nothing, e.g. isDriver "0" with orderNum "" does nothing.
     */
    private void pushRouterDetail(MactchAe.DataBean bean) {
        Bundle bundle = new Bundle();
        bundle.putString("type", "2");
        bundle.putString("comment", "1");
        bundle.putString("orderNum", bean.getOrderNum());
        bundle.putString("startSite", bean.getStartName());
        bundle.putString("endSite", bean.getEndName());
        if (Integer.valueOf(bean.getIsDriver()) == 0) {
            if (bean.getOrderNum().length() != 0) {
                JumpItent.jump(view.getActivity(), CustomerStartResultActivity.class, bundle);
            }
        } else {
            if (bean.getOrderNum().length() != 0) {
                JumpItent.jump(view.getActivity(), SelectCustomActivity.class, bundle);
            }
        }
    }

    /**
     * A successful answer is stored here and in JNXManager, connects chat, refreshes the mine
     * fragment, and publishes only if ads already arrived, so the slider waits for both answers.
     */
    public void requestUserInfo() {
        if (JNXManager.getInstance().isLogin()) {
            Map<String, String> params = ParamsUtil.getDefaltParams();
            params.put("personId", ParamsUtil.getDefaultUserId());
            RetrofitManager.builder().personFpbpi(params)
                    .compose(RxSchedulerUtils.normalSchedulersTransformer())
                    .subscribe(personfpbpi -> {
                        if (view.isSuccess(personfpbpi.getCode(), personfpbpi.getMessage())) {
                            this.personfpbpi = personfpbpi;
                            JNXManager.getInstance().setUser(personfpbpi);
                            // Runs after setUser, so getImToken is read with the new user already
                            // set.
                            ChatConnectUtil.getInstance().connect(view.getActivity(),JNXManager.getInstance().getImToken());
                            // The cast assumes the fragment is hosted by MainTabBarActivity; any
                            // other host throws ClassCastException.
                            MainTabBarActivity activity = (MainTabBarActivity) view.getActivity();
                            activity.mineFragment.upDateWebView();
                            if (this.ads != null){
                                publish();
                            }
                        }
                    }, throwable -> {

                    });
        }
    }

    /**
     * Self-rescheduling upload loop; returning when the view or its root view is gone is what ends
     * the cycle after onDestroy.
     */
    public void upDateLocation(){
        if (view == null || view.getView() == null){
            return;
        }
        if (JNXManager.getInstance().isLogin() && !lgtLat.equals("0,0")) {
            Map<String, String> params = ParamsUtil.getDefaltParams();
            params.put("lgtLat", lgtLat);
            RetrofitManager.builder().geoIgbe(params)
                    .compose(RxSchedulerUtils.normalSchedulersTransformer())
                    .subscribe(commonResult->{
                        // Every answer schedules the next upload; an unsuccessful code shows its
                        // message first. An error schedules it too, while the view exists.
                        view.isSuccess(commonResult.getCode(), commonResult.getMessage());
                        view.getView().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                upDateLocation();
                            }
                        }, 30000);
                    }, throwable -> {
                        if (view != null && view.getView() != null) view.getView().postDelayed(this::upDateLocation, 30000);
                    });
        }else{
            // Not logged in or still at "0,0": nothing is sent, but the next check is still
            // scheduled, e.g. lgtLat "0,0" is retried after 30000 ms without an upload.
            view.getView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    upDateLocation();
                }
            }, 30000);
        }
    }

    /**
     * Inputs of length 0 or 1 are dropped, e.g. "5" returns at once while "1,2" is sent.
     */
    public void getHomeContent(String nowLocation){
        if (nowLocation == null || nowLocation.length() == 0 || nowLocation.length() == 1){
            return;
        }
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("nowLocation", nowLocation);
        MainTabBarActivity activity = (MainTabBarActivity) view.getActivity();
        // The loading indicator is hidden on both the success and the error path, so every request
        // ends with it hidden.
        activity.showLoading();
        RetrofitManager.builder().stationFfsac(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(stationFfsac -> {
                    activity.hiddenLoading();
                    if (view.isSuccess(stationFfsac.getCode(), stationFfsac.getMessage())) {
                        // The answer goes both to JNXManager and to this presenter before publish
                        // sends it to the fragments.
                        JNXManager.getInstance().setStationFfsac(stationFfsac);
                        this.stationFfsac = stationFfsac;
                        publish();
                    }
                }, throwable -> {
                    activity.hiddenLoading();
                });
    }

    /**
     * The caller supplies all request params; openSeat is read back from them to forward to the
     * next screen.
     */
    public void matchPpfd(Map<String, String> params){
        MainTabBarActivity activity = (MainTabBarActivity) view.getActivity();
        activity.showLoading();
        RetrofitManager.builder().matchPpfd(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(result->{
                    activity.hiddenLoading();
                    // Navigation needs both isSuccess to pass and the code to equal
                    // C.network.SUCCESS; otherwise the user stays on the home screen.
                    if (view.isSuccess(result.getCode(), result.getMessage())){
                        if (result.getCode() == C.network.SUCCESS){
                            JNXManager.getInstance().setMatchPpfdResult(result);
                            Bundle bundle = new Bundle();
                            bundle.putString("openSeat", params.get("openSeat"));
                            bundle.putString("type", "1");
                            JumpItent.jump(view.getActivity(), SelectCustomActivity.class, bundle);
                        }

                    }
                }, throwable -> {
                    activity.hiddenLoading();
                });
    }

    /**
     * Each stored answer is forwarded only when set, so this can be called repeatedly with partial
     * data.
     */
    private void publish(){
        if (view != null){
            if (ads != null){
                view.updateSlider(this.ads);
            }

            if (ads != null && personfpbpi != null){
                view.updateSlider(this.ads);
            }

            if (judgeLi != null){
                view.updateRecommends(judgeLi);
            }

            // Both fragments receive stationFfsac whatever the user type; getUserType only decides
            // which one is updated first.
            if (stationFfsac != null){
                if (JNXManager.getInstance().getUserType() == 0){
                    view.driverStartHomeFragment.updatecHomeContent(stationFfsac);
                    view.customerStartHomeFragment.updatecHomeContent(stationFfsac);
                }else {
                    view.customerStartHomeFragment.updatecHomeContent(stationFfsac);
                    view.driverStartHomeFragment.updatecHomeContent(stationFfsac);
                }
            }
        }
    }

    /**
     * Repeats the login chain with stationFfsac as the third request and sends the recommendations
     * to the fragment as soon as judgeLrj returns, rather than waiting for publish.
     */
    public void reloadHome(){
        Map<String, String> params = ParamsUtil.getDefaltParams();
        RetrofitManager.builder().judgeLrj(params)
                .flatMap(new Func1<JudgeLrj, Observable<ActivityFpubed>>() {
                    @Override
                    public Observable<ActivityFpubed> call(JudgeLrj judgeLrj) {
                        judgeLi = judgeLrj;
                        // This callback sits upstream of observeOn, so the fragment update is
                        // moved to the main thread through runOnUiThread.
                        view.getActivity().runOnUiThread(() -> view.updateRecommends(judgeLrj));
                        return RetrofitManager.builder().activityAds(params);
                    }
                })
                .flatMap(new Func1<ActivityFpubed, Observable<StationFfsac>>() {
                    @Override
                    public Observable<StationFfsac> call(ActivityFpubed result) {
                        // Here ads is replaced whenever content is non-null, without the code
                        // check loginStateSuccess uses.
                        if (result.getContent() != null){
                            ads = result.getContent();
                        }
                        // Added after activityAds has already been requested, so only stationFfsac
                        // receives nowLocation.
                        params.put("nowLocation", lgtLat);
                        try{
                            // Starts the user request as a separate subscription; anything it
                            // throws is printed so the station request still goes out.
                            reloadUserInfo();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        return RetrofitManager.builder().stationFfsac(params);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stationFfsac -> {
                    if (view.isSuccess(stationFfsac.getCode(), stationFfsac.getMessage())) {
                        // Only the car data is copied into the stationFfsac kept from an earlier
                        // getHomeContent, so that field must already be set.
                        HomePresenter.this.stationFfsac.getData().setCar(stationFfsac.getData().getCar());
                        view.driverStartHomeFragment.updatecHomeCar(stationFfsac.getData().getCar());
                    }
                    if (ads != null){
                        publish();
                    }
                }, throwable -> {
                    // Errors are only printed; the fragments keep their current content.
                    System.out.print(throwable.toString());
                });
    }

    /**
     * Unlike requestUserInfo, this neither connects chat nor calls publish; it updates the stored
     * user and the slider view only.
     */
    public void reloadUserInfo() {
        if (JNXManager.getInstance().isLogin()) {
            Map<String, String> params = ParamsUtil.getDefaltParams();
            params.put("personId", ParamsUtil.getDefaultUserId());
            RetrofitManager.builder().personFpbpi(params)
                    .compose(RxSchedulerUtils.normalSchedulersTransformer())
                    .subscribe(user -> {
                        // As in requestUserInfo, only a successful answer replaces the user.
                        if (!view.isSuccess(user.getCode(), user.getMessage())) return;
                        personfpbpi = user;
                        JNXManager.getInstance().setUser(user);
                            // Posting through tvSwitchUser runs the slider update on that view's
                            // thread; any exception inside is printed instead of thrown.
                            view.tvSwitchUser.post(new Runnable() {
                                @Override
                                public void run() {
                                    try{
                                        view.manSliderView.personfpbpi = user;
                                        view.manSliderView.upDateUserInfo(user);
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                    }, throwable -> {

                    });
        }
    }

}
