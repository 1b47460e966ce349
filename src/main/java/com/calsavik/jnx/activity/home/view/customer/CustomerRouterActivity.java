/*
 * Shows the passenger's end-of-journey summary: the name, tip and round avatar from the order
 * info, the trip price, the coupon deduction and the total. Price and info come from the order
 * result that JNXManager already holds, and this screen sends no request of its own. The rate
 * button opens the comment web page for the order as passenger, and the home button finishes.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.common.WebConstans;
import com.calsavik.jnx.activity.common.view.CommonWebActivity;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.OrderFjddResult;
import com.calsavik.jnx.manager.JNXManager;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RFNetUtil;
import com.calsavik.jnx.utils.GlideCircleTransform;
import com.calsavik.jnx.utils.StringFormatUtil;
import com.calsavik.jnx.utils.UserInfoConstants;

/**
 * 乘客行程结束: the driver and the fare of JNXManager's orderFjdd result, less the coupon
 * (extra coupon_price), and the way to rate the driver.
 */
public class CustomerRouterActivity extends ToolBarActivity implements View.OnClickListener {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_router);
    }

    @Override
    protected void initData() {
        double couponPrice = toDouble(getIntent().getStringExtra("coupon_price"));
        // Price stays 0 when the manager has no result or no data. The total is price minus
        // coupon, for example "30" and "5" give 25 after doubleRounding, and a coupon above the
        // price gives a negative total.
        double price = 0;
        OrderFjddResult orderFjddResult = JNXManager.getInstance().getOrderFjddResult();
        if (orderFjddResult != null && orderFjddResult.getData() != null) {
            price = toDouble(orderFjddResult.getData().getPrice());
            OrderFjddResult.DataBean.InfoBean info = orderFjddResult.getData().getInfo();
            // Without info, the name, tip and avatar views keep what the layout shows.
            if (info != null) {
                ((TextView) findViewById(R.id.tv_name)).setText(info.getNickName());
                ((TextView) findViewById(R.id.tv_tip)).setText(UserInfoConstants.geTip(info));
                // The placeholder shows until the avatar loads, and the circle transform crops the
                // image round.
                Glide.with(this).load(info.getAvatar()).placeholder(R.drawable.home_login_head_default)
                        .transform(new GlideCircleTransform(this)).into((ImageView) findViewById(R.id.iv_pic_head));
            }
        }
        ((TextView) findViewById(R.id.tv_router_price)).setText("¥" + StringFormatUtil.doubleRounding(price));
        ((TextView) findViewById(R.id.tv_coupon_price)).setText("-¥" + StringFormatUtil.doubleRounding(couponPrice));
        ((TextView) findViewById(R.id.tv_total_price)).setText("¥" + StringFormatUtil.doubleRounding(price - couponPrice));
    }

    /**
     * Parses a decimal string and returns 0 for null or non-numeric input. For example, "12.5"
     * gives 12.5, while null makes Double.valueOf throw and the catch returns 0.
     */
    private double toDouble(String value) {
        try {
            return Double.valueOf(value);
        } catch (Exception e) {
            return 0;
        }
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
        // The back arrow acts like the system back.
        ibBack.setOnClickListener(v -> onBackPressed());
        title.setText("行程结束");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_recommend:
                Bundle bundle = new Bundle();
                // isDriver=0 marks the rater as passenger. personId is ParamsUtil's default user
                // id, and orderNum comes from the intent extra.
                bundle.putString(WebConstans.CommonUrl, WebConstans.Url.Comment + "?personId=" + ParamsUtil.getDefaultUserId() + "&orderNum=" + getIntent().getStringExtra("orderNum") + "&isDriver=0");
                // The page opens only when checkWebNet returns true; otherwise the click does
                // nothing.
                if (RFNetUtil.checkWebNet()) {
                    JumpItent.jump(this, CommonWebActivity.class, bundle);
                }
                break;
            case R.id.btn_home:
                // Home just closes this screen.
                finish();
                break;
        }
    }
}
