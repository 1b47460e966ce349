/*
 * Fetches an NfLrc result from the network and hands it to the owning MessageFragment. requestData
 * builds the default parameters and subscribes through the shared scheduler transformer. A
 * response reaches reloadView only when the fragment's isSuccess check accepts its code and
 * message. A failure shows the network error text and logs the cause. onDestroy cancels the stored
 * subscription.
 */
package com.calsavik.jnx.activity.message.presenter;

import com.galvitra.dpxlibrary.utils.Log;
import com.calsavik.jnx.activity.message.view.MessageFragment;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.NfLrc;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

import rx.Subscription;

public class MessagePresenter extends BasePresenter {
    private MessageFragment view;
    private Subscription subscription;

    public MessagePresenter(MessageFragment view) {
        this.view = view;
    }


    public void requestData() {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        // Each call overwrites this field, so onDestroy cancels only the most recent request.
        subscription = RetrofitManager.builder().nfLrc(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(nfLrc -> {
                            if (view.isSuccess(nfLrc.getCode(), nfLrc.getMessage())) {
                                view.reloadView(nfLrc);
                            }
                        },
                        throwable -> {
                            view.showSnake(C.network.errorMsg);
                            Log.e(getClass().getSimpleName() + throwable.getLocalizedMessage() + C.network.errorMsg);
                        });
    }

    @Override
    public void onDestroy() {
        // The field stays null until requestData has run at least once.
        if (subscription != null) subscription.unsubscribe();
    }

}
