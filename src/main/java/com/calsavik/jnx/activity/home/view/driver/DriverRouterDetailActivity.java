/*
 * Driver's end-of-journey screen. On start it sends orderFjdd with the default params plus the
 * order and station extras, and hides the loading on either outcome. It then shows the returned
 * price, or a snack bar with the network error message. The rate button opens the comment page as
 * driver and the home button finishes. Unlike the passenger screen, it fetches the order result
 * itself instead of reading it from a manager.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.OrderFjddResult;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;
import com.calsavik.jnx.utils.StringFormatUtil;

import java.util.Map;

/**
 * 司机行程结束: ends the journey (orderFjdd with the extras orderNum, startStationId,
 * endStationId), shows the income, and offers rating the passengers.
 */
public class DriverRouterDetailActivity extends ToolBarActivity implements View.OnClickListener {

    private TextView tvRouterPrice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_driver_router_detail);
        tvRouterPrice = (TextView) findViewById(R.id.tv_router_price);
    }

    @Override
    protected void initData() {
        // Starts from the default params and adds the three extras. A missing extra is put in as
        // null.
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("orderNum", getIntent().getStringExtra("orderNum"));
        params.put("startStationId", getIntent().getStringExtra("startStationId"));
        params.put("endStationId", getIntent().getStringExtra("endStationId"));
        showLoading();
        RetrofitManager.builder().orderFjdd(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(orderFjddResult -> {
                    hiddenLoading();
                    // isSuccess decides from the code and message. A failed code leaves the price
                    // as the layout shows it.
                    if (isSuccess(orderFjddResult.getCode(), orderFjddResult.getMessage())) {
                        upDatePrice(orderFjddResult.getData());
                    }
                }, throwable -> {
                    hiddenLoading();
                    showSnake(C.network.errorMsg);
                });
    }

    private void upDatePrice(OrderFjddResult.DataBean data) {
        // Without data or a price the text stays unchanged. The price must be a decimal string,
        // for example "18.5" is shown as ¥ followed by doubleRounding of 18.5.
        if (data == null || data.getPrice() == null) return;
        tvRouterPrice.setText("¥" + StringFormatUtil.doubleRounding(Double.valueOf(data.getPrice())));
    }

    @Override
    protected void initListener() {
        findViewById(R.id.btn_recommend).setOnClickListener(this);
        findViewById(R.id.btn_home).setOnClickListener(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ib_back);
        TextView title = (TextView) findViewById(R.id.title);
        ibBack.setOnClickListener(v -> onBackPressed());
        title.setText("行程结束");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recommend:
                Bundle bundle = new Bundle();
                // isDriver=1 marks the rater as driver. The rest of the URL is built as on the
                // passenger screen.
                bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Comment + "?personId=" + ParamsUtil.getDefaultUserId() + "&orderNum=" + getIntent().getStringExtra("orderNum") + "&isDriver=1");
                // The page opens only when checkWebNet returns true.
                if (RFNetUtil.checkWebNet()) {
                    JumpItent.jump(this, CommonWebActivity.class, bundle);
                }
                break;
            case R.id.btn_home:
                finish();
                break;
        }
    }
}
