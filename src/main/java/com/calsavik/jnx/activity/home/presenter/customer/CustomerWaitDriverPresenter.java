/*
 * Runs the customer's wait-for-driver screen. It shows a countdown that starts at 180 seconds and
 * drops by one each second, and when it reaches zero it asks the user whether to end or keep
 * waiting. It also sends requests to submit, end or extend the wait request, load the message list
 * and check the order state. Each request shows the view's loading indicator and hides it on
 * success or error. The countdown state waitedTime is shared by the timer and the request
 * callbacks, which reset it to 180 and restart the timer.
 */
package com.calsavik.jnx.activity.home.presenter.customer;

import android.os.Bundle;
import android.widget.TextView;

import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartActivity;
import com.calsavik.jnx.activity.home.view.customer.CustomerStartResultActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.bean.InfomationList;
import com.calsavik.jnx.bean.StationFfsac;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;
import com.calsavik.jnx.utils.DateUtils;
import com.calsavik.jnx.views.YXAlertView;

import java.util.Map;

public class CustomerWaitDriverPresenter extends BasePresenter {

    private final CustomerStartActivity view;
    /**
     * Seconds left on the countdown. The timer decrements it, and each successful submit or extend
     * request resets it to 180. Starting from 180 at one tick per second, the prompt appears after
     * about three minutes.
     */
    public int waitedTime = 180;
    /**
     * Holds the last message list that the server accepted.
     */
    public InfomationList mInfomationList;

    public CustomerWaitDriverPresenter(CustomerStartActivity v) {
        this.view = v;
        // The countdown starts as soon as the presenter is built, so view.tvCustomerTimer must
        // already be set by then.
        waitedTimer(view.tvCustomerTimer);
    }

    public void stationIpssbe() {
        // The start and destination ids come from the station data held by JNXManager. That data
        // must already be loaded, or these getters are called on missing data.
        StationFfsac.DataBean station = JNXManager.getInstance().getStationFfsac().getData();
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("startId", station.getStation().getStationId());
        params.put("destId", station.getFirstEndStation().getStationId());
        params.put("demandType", "1");
        view.showLoading();
        RetrofitManager.builder().savePass(params).compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(result -> {
                    view.hiddenLoading();
                    if (view.isSuccess(result.getCode(), result.getMessage())) {
                        // The counter is reset before the timer restarts, because waitedTimer
                        // shows the current value and treats zero as expired.
                        waitedTime = 180;
                        waitedTimer(view.tvCustomerTimer);
                    }
                }, throwable -> {
                    view.hiddenLoading();
                });
    }

    /**
     * 获取消息列表
     */
    public void getMessageList() {
        view.showLoading();
        Map<String, String> params = ParamsUtil.getDefaltParams();
        RetrofitManager.builder().infomationList(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(result -> {
                    view.hiddenLoading();
                    if (view.isSuccess(result.getCode(), result.getMessage())) {
                        mInfomationList = result;
                        view.upDataSliderMessages(mInfomationList);
                    }
                }, throwable -> {
                    view.hiddenLoading();
                });
    }

    /**
     * 用户再次等待接口
     */
    public void customerAgainWaited(String handleType) {

        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("handleType", handleType);
        view.showLoading();
        RetrofitManager.builder().matchPctm(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(result -> {
                    view.hiddenLoading();
                    if (view.isSuccess(result.getCode(), result.getMessage())) {
                        // A handleType of "0" closes the screen and any other value restarts the
                        // countdown. Both callers in this class pass "0".
                        if ("0".equals(handleType)) {
                            view.finish();
                        } else {
                            waitedTime = 180;
                            waitedTimer(view.tvCustomerTimer);
                        }
                    }
                }, throwable -> {
                    view.hiddenLoading();
                });
    }

    /**
     * 用户2次等待定时器
     */
    public void waitedTimer(final TextView textView) {
        // The label is refreshed before the finishing check, so the last tick is still shown.
        textView.setText("正在为您寻找司机 " + DateUtils.formateTimeForSeconds(waitedTime));
        // Stops the one-second chain once the activity is finishing, so no further ticks are
        // posted.
        if (view.isFinishing()) {
            return;
        }
        // At zero no tick is posted, so the countdown stops until a dialog choice restarts it.
        // "结束" ends the wait through customerAgainWaited("0"), and "继续" submits the request again
        // through stationIpssbe.
        if (waitedTime == 0) {
            final YXAlertView alertView = new YXAlertView(view, "未匹配到司机，是否等待？", new YXAlertView.OnClickListener() {
                @Override
                public void onViewDismiss() {
                }

                @Override
                public void onClickDone() {
                    customerAgainWaited("0");
                }

                @Override
                public void onClickCancel() {
                    stationIpssbe();
                }
            });
            alertView.setDoneText("结束");
            alertView.setCancelText("继续");
            alertView.show();

        } else {
            // Each tick re-runs this method after 1000 ms on the TextView's message queue. The
            // method therefore repeats itself from the posted Runnable rather than by looping
            // directly.
            textView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    waitedTime--;
                    waitedTimer(textView);
                }
            }, 1000);
        }
    }

    @Override
    public void onDestroy() {

    }
    /**
     * 界面回退
     */
    public void onClickBack() {

        // Only "结束" acts here. Choosing "继续" or dismissing the dialog leaves the running countdown
        // untouched.
        final YXAlertView alertView = new YXAlertView(view, "是否继续等待？", new YXAlertView.OnClickListener() {
            @Override
            public void onViewDismiss() {
            }

            @Override
            public void onClickDone() {
                customerAgainWaited("0");
            }

            @Override
            public void onClickCancel() {
            }
        });
        alertView.setDoneText("结束");
        alertView.setCancelText("继续");
        alertView.show();
    }

    private void publish() {
    }

    /**
     * 用户订单状态查询
     */

    public void getPersonState() {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        view.showLoading();
        RetrofitManager.builder().matchIh(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(result -> {
                    view.hiddenLoading();
                    // The view's isSkip flag blocks the jump to the result screen even when the
                    // request succeeds.
                    if (view.isSuccess(result.getCode(), result.getMessage()) && !view.isSkip) {
                        Bundle bundle = new Bundle();
                        bundle.putString("type", "2");
                        bundle.putString("comment", "1");

                        bundle.putString("orderNum", result.getData().getOrderNum());
                        bundle.putString("startSite", result.getData().getStartName());
                        bundle.putString("endSite", result.getData().getEndName());
                      // When the order number is empty, the method returns before navigating, and
                      // the bundle just built is discarded.
                      if (result.getData().getOrderNum().length()==0){
                          return;
                      }
                        JumpItent.jump(view, CustomerStartResultActivity.class, bundle);
                    }
                }, throwable -> {
                    view.hiddenLoading();
                });
    }


}
