/*
 * Loads the user's preference settings when built, keeps the last accepted response, and pushes it
 * to a SettingActivity once one is attached. save sends changed settings and closes the screen
 * when the server accepts them. Fetch results and onTakeView can arrive in either order, and both
 * call publish, which waits until a view and data are both present. onDestroy drops the view so
 * later callbacks stop reaching it.
 */
package com.calsavik.jnx.activity.home.presenter;

import com.galvitra.dpxlibrary.utils.TextDialog;
import com.calsavik.jnx.activity.home.view.driver.SettingActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.CommonResult;
import com.calsavik.jnx.bean.PreferenceFpbpi;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

public class SettingPresenter extends BasePresenter {
    public SettingActivity view;
    public PreferenceFpbpi preferenceFpbpi;


    public SettingPresenter() {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        // The first request starts before any view can be attached, so its response is judged by
        // its SUCCESS code alone.
        upData(params);


    }

    public void upData(Map<String, String> params) {
        RetrofitManager.builder()
                .preferenceFpbpi(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        preferenceFpbpi -> {
                            // Only a response the view accepts (without a view, a SUCCESS code)
                            // replaces the cached settings. publish still runs and may push earlier
                            // data again.
                            if (view == null ? preferenceFpbpi.getCode() == C.network.SUCCESS : view.isSuccess(preferenceFpbpi.getCode(), preferenceFpbpi.getMessage())) {
                                this.preferenceFpbpi = preferenceFpbpi;
                            }
                            publish();
                        }, throwable -> RetrofitManager.handleNetResult(throwable));
    }

    public void save(Map<String, String> params) {
        RetrofitManager.builder()
                .preferenceUpbe(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        (CommonResult result) -> {
                            // save expects an attached view, because isSuccess is called on it
                            // directly.
                            if (view.isSuccess(result.getCode(), result.getMessage())) {
                                view.showSnake("\u8bbe\u7f6e\u6210\u529f");
                                // The activity closes after TextDialog.DelayTime ms. The null
                                // check covers onDestroy having run during the delay.
                                view.getToobarView().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (view != null) view.finish();
                                    }
                                }, TextDialog.DelayTime);

                            }
                        }, throwable -> RetrofitManager.handleNetResult(throwable));
    }

    public void onTakeView(SettingActivity view) {
        this.view = view;
        publish();
    }

    private void publish() {
        if (view != null && preferenceFpbpi != null) {
            view.upData(preferenceFpbpi);

        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
