/*
 * Fetches one order's details for the certificate screen, keyed by the order number in the view's
 * launch intent. The constructor calls getOrderGtbon once. That call shows loading and sends the
 * default parameters plus that order number. On reply it hides loading and, when the view accepts
 * the code and message, passes the whole result to the view.
 */
package com.calsavik.jnx.activity.home.presenter.customer;

import com.calsavik.jnx.activity.home.view.customer.CustomerCertificateActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.bean.OrderGtbon;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

import rx.functions.Action1;

public class CustomerCertificatePresenter extends BasePresenter {

    private final CustomerCertificateActivity view;

    public CustomerCertificatePresenter(CustomerCertificateActivity view) {
        this.view = view;
        getOrderGtbon();
    }

    /**
     * Each call reads the order number from the intent afresh, so a repeated call sends the same
     * order as the first.
     */
    public void getOrderGtbon() {
        String orderNum = view.getIntent().getStringExtra("orderNum");
        Map<String, String> dltparams = ParamsUtil.getDefaltParams();
        dltparams.put("orderNum", orderNum);
        view.showLoading();
        RetrofitManager.builder().orderGtbon(dltparams)
            .compose(RxSchedulerUtils.normalSchedulersTransformer())
            .subscribe(new Action1<OrderGtbon>() {
                @Override
                public void call(OrderGtbon orderGtbon) {
                    view.hiddenLoading();
                    if (view.isSuccess(orderGtbon.getCode(), orderGtbon.getMessage())) {
                        view.setData(orderGtbon);
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A failure only dismisses loading; no message is shown and the view keeps
                    // whatever data it already had.
                    view.hiddenLoading();
                }
            });
    }

    @Override
    public void onDestroy() {

    }
}
