/*
 * Loads the customer's coupon list once, as soon as the presenter is built. The constructor shows
 * loading and asks for page 1 at 100 entries per page. On reply it hides loading and hands the
 * content to the view's list when the view accepts the code and message.
 */
package com.calsavik.jnx.activity.home.presenter.customer;

import com.calsavik.jnx.activity.home.view.customer.CouponActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.CouponResult;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

import rx.functions.Action1;

public class Couponpresenter extends BasePresenter {

    private final CouponActivity view;

    /**
     * Building the presenter starts the request by itself, and no other method here fetches the
     * list again.
     */
    public Couponpresenter(CouponActivity view) {
        this.view = view;
        Map<String, String> dltparams = ParamsUtil.getDefaltParams();
        // Only page 1 is requested, so at most the first 100 coupons the server returns per page
        // reach the list.
        dltparams.put("pageNum", "1");
        dltparams.put("perPage", "100");
        view.showLoading();
        RetrofitManager.builder().couponLcbpi(dltparams)
            .compose(RxSchedulerUtils.normalSchedulersTransformer())
            .subscribe(new Action1<CouponResult>() {
                @Override
                public void call(CouponResult couponResult) {
                    Couponpresenter.this.view.hiddenLoading();
                    // Loading is hidden before this check, so the indicator goes away even when
                    // the view rejects the code and the list stays unchanged.
                    if (Couponpresenter.this.view.isSuccess(couponResult.getCode(), couponResult.getMessage())) {
                        Couponpresenter.this.view.upDateList(couponResult.getContent());
                    }
                }
            }, new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // A network failure dismisses loading and says so, and the list keeps
                    // whatever it showed before.
                    Couponpresenter.this.view.hiddenLoading();
                    Couponpresenter.this.view.showSnake(C.network.errorMsg);
                }
            });
    }

    @Override
    public void onDestroy() {

    }
}
