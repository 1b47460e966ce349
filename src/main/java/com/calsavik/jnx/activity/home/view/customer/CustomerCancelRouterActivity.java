/*
 * Lets a user pick a cancellation reason for an order and then submits the cancellation. initView
 * labels five reason views according to the "userType" extra, and initData seeds a parameter map
 * with the order number and an empty cancelCode. onClick stores the tapped reason code, or on the
 * done button the typed reason, before calling cancelRouter. cancelRouter sends the map to one of
 * two endpoints chosen by userType and, on success, finishes every tracked activity except
 * MainTabBarActivity after a delay.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvitra.dpxlibrary.utils.TextDialog;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.base.App;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.CommonResult;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.Map;

public class CustomerCancelRouterActivity extends ToolBarActivity implements View.OnClickListener{

    @BindView(R.id.ev_inpput)
    EditText evInpput;
    @BindView(R.id.btn_done)
    Button btnDone;
    /**
     * Request parameters shared by initData, onClick and cancelRouter; initData creates the map,
     * so it must run before any click is handled.
     */
    private Map<String, String> params;
    @BindView(R.id.tv_1)
    TextView tv1;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.tv_3)
    TextView tv3;
    @BindView(R.id.tv_4)
    TextView tv4;
    @BindView(R.id.tv_5)
    TextView tv5;
    /**
     * The reason view left selected by formateState, or null.
     */
    private View view;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_cancel_router);
        ButterKnife.bind(this);
        // The "userType" extra must be a numeric string, because Integer.valueOf throws
        // NumberFormatException on null or non-digits. A value of 1 gets reasons worded about the
        // driver, and any other value gets reasons worded about the passenger.
        if (Integer.valueOf(getIntent().getStringExtra("userType")) == 1) {
            tv1.setText("我行程有变");
            tv2.setText("司机行程有变");
            tv3.setText("联系不上司机");
            tv4.setText("司机迟到");
            tv5.setText("司机与订单信息不符");
        } else {
            tv1.setText("我的行程有变");
            tv2.setText("乘客行程有变");
            tv3.setText("联系不上乘客");
            tv4.setText("乘客迟到");
            tv5.setText("乘客与订单信息不符");
        }

    }

    @Override
    protected void initData() {
        params = ParamsUtil.getDefaltParams();
        String orderNum = getIntent().getExtras().getString("orderNum");
        params.put("orderNum", orderNum);
        // An empty cancelCode means no reason has been picked; the done button checks its length
        // to tell this apart from a code "1" to "5".
        params.put("cancelCode", "");
    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_1:
                // Each reason view maps to its position, so tapping tv_3 sends cancelCode "3"; a
                // later tap replaces the earlier code.
                formateState(v);
                params.put("cancelCode", "1");
                break;
            case R.id.tv_2:
                formateState(v);
                params.put("cancelCode", "2");
                break;
            case R.id.tv_3:
                formateState(v);
                params.put("cancelCode", "3");
                break;
            case R.id.tv_4:
                formateState(v);
                params.put("cancelCode", "4");
                break;
            case R.id.tv_5:
                formateState(v);
                params.put("cancelCode", "5");
                break;
            case R.id.btn_done:
                // The typed reason is stored even when it is empty. Submission goes ahead if a
                // code was picked or text was typed, and the prompt appears only when both are
                // missing.
                params.put("cancelReason", evInpput.getText().toString());
                if (params.get("cancelCode").length() > 0 || evInpput.getText().length() != 0) {
                    cancelRouter();
                } else {
                    showSnake("请填写取消原因");
                }
                break;
        }
    }

    /**
     * 取消行程
     */

    private void cancelRouter() {
        params.put("status", "1");
        String orderNum = getIntent().getExtras().getString("orderNum");
        // Any open CustomerStartResultActivity is told to quit its discussion before anything
        // else, whether or not a request follows.
        for (Activity activity : App.getInstance().activitys){
            if (activity instanceof CustomerStartResultActivity){
                CustomerStartResultActivity resultActivity = (CustomerStartResultActivity) activity;
                resultActivity.quitDiscussion();
            }
        }
        // With no order number there is nothing to send, so the screens are closed at once and
        // only MainTabBarActivity is left.
        if (orderNum == null || orderNum.length() == 0){
            for (Activity activity : App.getInstance().activitys) {
                if (!(activity instanceof MainTabBarActivity)){
                    activity.finish();
                }
            }
        }else {
            showLoading();
            // userType 1 goes to orderUobpn and any other value to orderUobde; both receive the
            // same params and handle the result the same way.
            if (Integer.valueOf(getIntent().getStringExtra("userType")) == 1) {
                RetrofitManager.builder().orderUobpn(params)
                        .compose(RxSchedulerUtils.normalSchedulersTransformer())
                        .subscribe(
                                commonResult -> {
                                    hiddenLoading();
                                    if (isSuccess(commonResult.getCode(), commonResult.getMessage())) {
                                        showSnake("取消订单成功");
                                        // The close is delayed by TextDialog.DelayTime so the
                                        // confirmation stays visible before the stack is finished.
                                        btnDone.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (Activity activity : App.getInstance().activitys) {
                                                    if (!(activity instanceof MainTabBarActivity)){
                                                        activity.finish();
                                                    }
                                                }
                                            }
                                        }, TextDialog.DelayTime);


                                    }
                                }, throwable -> {
                                    // On a request error only the loading indicator is hidden, and
                                    // the user stays on this screen.
                                    hiddenLoading();
                                }
                        );
            } else {
                RetrofitManager.builder().orderUobde(params)
                        .compose(RxSchedulerUtils.normalSchedulersTransformer())
                        .subscribe(
                                commonResult -> {
                                    hiddenLoading();
                                    if (isSuccess(commonResult.getCode(), commonResult.getMessage())) {
                                        showSnake("取消订单成功");
                                        btnDone.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                for (Activity activity : App.getInstance().activitys) {
                                                    if (!(activity instanceof MainTabBarActivity)){
                                                        activity.finish();
                                                    }
                                                }
                                            }
                                        }, TextDialog.DelayTime);


                                    }
                                }, throwable -> {
                                    hiddenLoading();
                                }
                        );
            }
        }
    }


    /**
     * Makes the five reason views act as a single choice: it clears all of them and then toggles
     * the tapped one. Because the reset has already cleared that view, the toggle always selects
     * it. A second tap on the same view therefore keeps it selected, and this.view points to it.
     */
    private void formateState(View view) {
        tv1.setSelected(false);
        tv2.setSelected(false);
        tv3.setSelected(false);
        tv4.setSelected(false);
        tv5.setSelected(false);

        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            this.view = view;
        } else {
            this.view = null;
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton backBtn = (ImageButton) findViewById(R.id.ib_back);
        backBtn.setImageResource(R.drawable.icon_close_cor);
        TextView title = (TextView) findViewById(R.id.title);

        backBtn.setOnClickListener(v -> onBackPressed());
        title.setText("取消原因");
    }
}
