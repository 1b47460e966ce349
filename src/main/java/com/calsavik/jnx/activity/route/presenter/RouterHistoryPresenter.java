/*
 * Loads one page of journey history for RouterHistoryActivity. The constructor stores the page
 * number and role code and requests straight away. The view shows a loading state while the
 * journeyljoc call runs, and that state is hidden on both outcomes. A successful page goes to the
 * abstract upDateRouters. There is no setter for count, so another page needs a new presenter.
 */
package com.calsavik.jnx.activity.route.presenter;

import com.calsavik.jnx.activity.route.view.RouterHistoryActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.bean.JourneyLnjj;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

public abstract class RouterHistoryPresenter extends BasePresenter {

    /**
     * Page number sent as pageNum; the default 1 is always replaced by the constructor argument.
     */
    private int count = 1;
    private String roleCode = "";
    private RouterHistoryActivity view;

    public RouterHistoryPresenter(RouterHistoryActivity activity, int count, String roleCode) {
        this.view = activity;
        this.count = count;
        this.roleCode = roleCode;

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
        params.put("roleCode", roleCode);
        // Paired with hiddenLoading in both callbacks, so the indicator cannot stay up after a
        // reply or an error.
        view.showLoading();
        RetrofitManager.builder()
                .journeyljoc(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(journeyLnjj -> {
                    view.hiddenLoading();
                    if (view.isSuccess(journeyLnjj.getCode(), journeyLnjj.getMessage())) {

                        upDateRouters(journeyLnjj);
                    }
                }, throwable -> {
                    view.hiddenLoading();
                    // Only the error path calls stopLoad here; on success only hiddenLoading runs
                    // in this class.
                    view.stopLoad();
                });

    }


    /**
     * 更新行程列表
     *
     * @param journeyLnjj
     */
    public abstract void upDateRouters(JourneyLnjj journeyLnjj);


    @Override
    public void onDestroy() {

    }
}
