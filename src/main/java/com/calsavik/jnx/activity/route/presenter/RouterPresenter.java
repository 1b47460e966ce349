/*
 * Loads one page of the user's current journeys for the main tab. The constructor sends the
 * request with the given page number. A successful response goes to the abstract upDateRouters,
 * and the abstract stopLoad ends the view's refresh indicators. The Subscription is kept so that
 * onDestroy can cancel a request still under way.
 */
package com.calsavik.jnx.activity.route.presenter;

import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.bean.JourneyLnjj;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

import rx.Subscription;

public abstract class RouterPresenter extends BasePresenter {

    private int count = 1;
    private MainTabBarActivity view;
    /**
     * Holds the latest request; calling getJourneyLnjj again overwrites it, and only that one is
     * cancelled.
     */
    private Subscription subscription;

    public RouterPresenter(MainTabBarActivity activity, int count) {
        this.view = activity;
        this.count = count;

        //请求数据
        getJourneyLnjj();
    }

    /*
     *获得现在使用的行程
     *
     * */
    public void getJourneyLnjj() {

        Map<String, String> params = ParamsUtil.getDefaltParams();

        params.put("pageNum", String.valueOf(count));
        // Only pageNum is added to the defaults, and no role is sent for this list.
        subscription = RetrofitManager.builder()
                .journeyLnjj(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(journeyLnjj -> {
                    if (view.isSuccess(journeyLnjj.getCode(), journeyLnjj.getMessage())) {

                        upDateRouters(journeyLnjj);
                    }
                    // stopLoad runs after every response and on error, so the refresh and
                    // load-more indicators always finish; after onDestroy neither comes.
                    stopLoad();
                }, throwable -> {
                    stopLoad();
                });

    }


    /**
     * 更新行程列表
     *
     * @param journeyLnjj
     */
    public abstract void upDateRouters(JourneyLnjj journeyLnjj);

    /**
     * view的刷新无论成功与否都要关闭
     */
    public abstract void stopLoad();

    @Override
    public void onDestroy() {
        // Unsubscribing drops both callbacks, so neither upDateRouters nor stopLoad reaches a view
        // that is gone.
        if (subscription != null) subscription.unsubscribe();
    }
}
