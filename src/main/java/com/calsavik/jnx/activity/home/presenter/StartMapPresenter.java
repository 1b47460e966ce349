/*
 * Queries station data near a location or by a search string and pushes the result to a
 * StartMapActivity. Each of the three request methods adds one parameter to the default set, and
 * all of them write into the same stationLsssbpianl field, so the view shows whichever response
 * arrives last. publish delivers only when a view and data are both present, and onDestroy
 * detaches the view.
 */
package com.calsavik.jnx.activity.home.presenter;

import com.calsavik.jnx.activity.home.view.StartMapActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.bean.StationLsssbpianl;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

public class StartMapPresenter extends BasePresenter {
    public StartMapActivity view;
    public StationLsssbpianl stationLsssbpianl;

    public void stationLsesbpianl(String location) {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        // location is sent unchanged under nowLocation. The two station methods differ only in the
        // endpoint they call.
        params.put("nowLocation", location);

        RetrofitManager.builder()
                .stationLsesbpianl(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        stationLsssbpianl -> {
                            this.stationLsssbpianl = stationLsssbpianl;
                            publish();
                        },
                        throwable -> {
                            // An error leaves the earlier data and the view untouched and is
                            // passed only to RetrofitManager.handleNetResult.
                            RetrofitManager.handleNetResult(throwable);
                        });
    }

    public void stationLsssbpianl(String location) {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("nowLocation", location);
        RetrofitManager.builder()
                .stationLsssbpianl(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        stationLsssbpianl -> {
                            this.stationLsssbpianl = stationLsssbpianl;
                            publish();
                        },
                        throwable -> {
                            RetrofitManager.handleNetResult(throwable);
                        });

    }

    public void searchPostion(String input) {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("input", input);
        RetrofitManager.builder()
                .stationFsbi(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(
                        stationLsssbpianl -> {
                            // Search results use the same station field and view method, so a
                            // search replaces a nearby-station list and the reverse.
                            this.stationLsssbpianl = stationLsssbpianl;
                            publish();
                        },
                        throwable -> {
                            RetrofitManager.handleNetResult(throwable);
                        });
    }


    /**
     * Attaching a view again republishes the cached data, so a recreated activity gets the last
     * result without a new request.
     */
    public void onTakeView(StartMapActivity view) {
        this.view = view;
        publish();
    }

    private void publish() {
        if (view != null && stationLsssbpianl != null) {
            view.upDataStart(stationLsssbpianl);
        }
    }

    @Override
    public void onDestroy() {
        view = null;
    }
}
