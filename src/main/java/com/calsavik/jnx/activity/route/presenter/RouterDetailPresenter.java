/*
 * Fetches the detail of one journey for RouterDetailActivity and hands it to a subclass. The
 * constructor stores the activity and sends the request at once, so the activity's intent must
 * already carry the journey under "router_detail". The request uses the default params plus the
 * order number and a role: driver when the current user is the driver of that journey, otherwise
 * passenger. A successful response goes to the abstract reloadPersons. No subscription is kept, so
 * onDestroy has nothing to cancel.
 */
package com.calsavik.jnx.activity.route.presenter;

import com.calsavik.jnx.activity.route.view.RouterDetailActivity;
import com.calsavik.jnx.base.BasePresenter;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.bean.JourneyLhjdDetail;
import com.calsavik.jnx.bean.JourneyLnjj;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.List;
import java.util.Map;

public abstract class RouterDetailPresenter extends BasePresenter {

    /**
     * Source of the intent extras and of the isSuccess and showSnake calls.
     */
    private final RouterDetailActivity activity;

    public RouterDetailPresenter(RouterDetailActivity activity) {

        this.activity = activity;

        //请求数据
        journeyLhjdDetail();
    }


    /*
     *
     *请求行程拼成详情
     * */
    public void journeyLhjdDetail() {

        //获取行程信息
        JourneyLnjj.ContentBean bean = (JourneyLnjj.ContentBean) activity.getIntent().getExtras().getSerializable("router_detail");
        // The order number and role are added to the shared default params.
        Map<String, String> params = ParamsUtil.getDefaltParams();

        params.put("orderNum", bean.getInfo().getMyOrderNum());

        // 当前用户是该行程的司机时按司机身份请求，否则按乘客身份
        String role = "platform_passenger";
        List<JourneyLnjj.ContentBean.PersonListBean> list = bean.getPersonList();
        for (JourneyLnjj.ContentBean.PersonListBean person : list) {
            // Both checks must hold on the same person; the first match ends the loop, and an
            // empty person list leaves the role as passenger.
            if (checkBool(person.getIsDriver()) && person.getPId().equals(ParamsUtil.getDefaultUserId())) {
                role = "platform_driver";
                break;
            }
        }


        params.put("role", role);

        RetrofitManager.builder().journeyLhjdDetail(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(journeyLhjdDetail -> {

                    // Only successful responses reach reloadPersons; a failed request leaves the
                    // screen unchanged and shows the shared error text.
                    if (activity.isSuccess(journeyLhjdDetail.getCode(), journeyLhjdDetail.getMessage())) {

                        //获取数据，刷新
                        reloadPersons(journeyLhjdDetail);

                    }
                }, throwable -> {
                    // On a network failure reloadPersons is not called, so the screen keeps
                    // whatever it showed before.
                    activity.showSnake(C.network.errorMsg);
                });
    }

    /*
     *
     *抽象出数据获取后的界面刷新
     *
     * */
    public abstract void reloadPersons(JourneyLhjdDetail journeyLhjdDetail);

    /**
     * Holds nothing that needs releasing.
     */
    @Override
    public void onDestroy() {

    }
}
