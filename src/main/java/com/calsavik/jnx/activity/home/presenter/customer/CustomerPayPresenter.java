/*
 * Drives the payment screen in two steps. On construction it asks for the customer's default
 * payment way and selects tvWxPay or tvAliPay to match. createOrder then sends the order, driver,
 * passenger, coupon and chosen channel, and hands the server's JSON reply to the view's toPay.
 * Both requests go into one CompositeSubscription, which onDestroy clears. createOrder reads the
 * view's isUse and coupon_id when it runs, so those must already be set.
 */
package com.calsavik.jnx.activity.home.presenter.customer;

import com.alibaba.fastjson.JSONObject;
import com.calsavik.jnx.activity.home.view.customer.CustomerPayActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.DefaultpayFind;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class CustomerPayPresenter extends BasePresenter {

    private CustomerPayActivity view;
    /**
     * Holds every request this presenter starts so they can be dropped together; clear leaves it
     * usable for requests added later.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public CustomerPayPresenter(CustomerPayActivity view) {
        this.view = view;
        defaultpayFind();
    }

    public void defaultpayFind() {
        Map<String, String> dltparams = ParamsUtil.getDefaltParams();
        subscriptions.add(RetrofitManager.builder().defaultpayFind(dltparams)
            .compose(RxSchedulerUtils.normalSchedulersTransformer())
            .subscribe(new Action1<DefaultpayFind>() {
                @Override
                public void call(DefaultpayFind defaultPayWay) {
                    // This request shows no loading indicator, so a slow reply leaves the options
                    // as the layout first drew them.
                    if (view.isSuccess(defaultPayWay.getCode(), defaultPayWay.getMessage())) {
                        // A default way of "2" selects tvWxPay and any other value selects
                        // tvAliPay, so after an accepted reply exactly one of the two is selected.
                        if (defaultPayWay.getContent().getDefaultWay().equals("2")) {
                            view.tvWxPay.setSelected(true);
                            view.tvAliPay.setSelected(false);
                        } else {
                            view.tvWxPay.setSelected(false);
                            view.tvAliPay.setSelected(true);
                        }
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failure is only printed, and both options keep their earlier selection.
                    System.out.print(throwable.toString());
                }
            }));
    }

    /**
     * type is sent unchanged as the channel parameter; the intent must carry orderNum and
     * driverId.
     */
    public void createOrder(final String type) {
        String orderNum = view.getIntent().getStringExtra("orderNum");
        String driverId = view.getIntent().getStringExtra("driverId");
        Map<String, String> dltparams = ParamsUtil.getDefaltParams();
        dltparams.put("passengerId", ParamsUtil.getDefaultUserId());
        dltparams.put("driverId", driverId);
        dltparams.put("orderNum", orderNum);
        // The coupon key is always sent, holding coupon_id only when isUse is true and an empty
        // value otherwise.
        if (view.isUse) {
            dltparams.put("coupon", view.coupon_id);
        } else {
            dltparams.put("coupon", "");
        }
        dltparams.put("passengerId", ParamsUtil.getDefaultUserId());
        dltparams.put("channel", type);
        view.showLoading();
        subscriptions.add(RetrofitManager.builder().payAapo(dltparams)
            .compose(RxSchedulerUtils.normalSchedulersTransformer())
            .subscribe(new Action1<JSONObject>() {
                @Override
                public void call(JSONObject payAapo) {
                    view.hiddenLoading();
                    // The reply is read as raw JSON, so code and message are taken by key; toPay
                    // gets the whole object only when the view accepts them.
                    if (view.isSuccess(payAapo.getInteger("code"), payAapo.getString("message"))) {
                        view.toPay(payAapo);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failed request dismisses loading and says so, and no payment is started.
                    view.hiddenLoading();
                    view.showSnake(C.network.errorMsg);
                }
            }));
    }

    private void publish() {

    }

    @Override
    public void onDestroy() {
        // Requests still out when the screen closes are dropped, so no answer reaches it.
        subscriptions.clear();
    }
}
