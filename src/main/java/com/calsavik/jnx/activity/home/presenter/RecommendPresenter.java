/*
 * Fetches recommendation data once, when the presenter is built, and hands it to a
 * RecommendMoreActivity when both the data and the view are present. The request and the view
 * attach can finish in either order, so both paths end in publish.
 */
package com.calsavik.jnx.activity.home.presenter;

import com.galvitra.dpxlibrary.utils.Toastutils;
import com.calsavik.jnx.activity.home.view.RecommendMoreActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.JudgeLrj;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

public class RecommendPresenter extends BasePresenter {

    public JudgeLrj judgeLi;
    public RecommendMoreActivity view;

    public RecommendPresenter() {

        Map<String, String> params = ParamsUtil.getDefaltParams();

        RetrofitManager.builder()
                .judgeLrj(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        judgeLrj -> {
                            judgeLi = judgeLrj;
                            publish();
                        }, throwable -> {
                            // On failure only a toast is shown. judgeLi stays null, so publish
                            // never reaches the view.
                            Toastutils.show(C.network.errorMsg);
                        });
    }

    public void onTakeView(RecommendMoreActivity view) {
        this.view = view;
        publish();
    }

    private void publish() {
        if (view != null && judgeLi != null) {
            view.updateRecommends(judgeLi);
        }
    }

    @Override
    public void onDestroy() {

    }

}
