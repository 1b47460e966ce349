/*
 * Shows a trip's start, end, distance and fare from the launching intent, lets the rider pick a
 * coupon and a payment channel, and pays through Ping++. The selected state of tvWxPay and
 * tvAliPay records the channel, and the Done button asks CustomerPayPresenter to create an order
 * for it. toPay takes an order response and starts the Ping++ payment, whose outcome comes back in
 * onActivityResult. The coupon screen is a second round trip through onActivityResult. Its choice
 * lives in isUse, coupon_id and coupon_price, which are sent back to that screen on each visit,
 * and coupon_price is returned to the caller after a successful payment.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.galvitra.dpxlibrary.utils.TextDialog;
import com.pingplusplus.android.Pingpp;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.presenter.customer.CustomerPayPresenter;
import com.calsavik.jnx.base.ToolBarActivity;

public class CustomerPayActivity extends ToolBarActivity implements View.OnClickListener {

    public static final boolean LIVEMODE = false;
    private static String YOUR_URL = "http://203.0.113.10/demo/charge";
    public static final String CHARGE_URL = YOUR_URL;

    /**
     * Channel codes handed to presenter.createOrder; which one is used depends on which channel
     * view is selected when Done is pressed.
     */
    private static final String CHANNEL_WECHAT = "wx";
    private static final String CHANNEL_ALIPAY = "alipay";

    @BindView(R.id.iv_start)
    ImageView ivStart;
    @BindView(R.id.tv_start_destination)
    TextView tvStartDestination;
    @BindView(R.id.rl_direction)
    RelativeLayout rlDirection;
    @BindView(R.id.iv_end)
    ImageView ivEnd;
    @BindView(R.id.tv_end_destination)
    TextView tvEndDestination;
    @BindView(R.id.rl_end_direction)
    RelativeLayout rlEndDirection;
    @BindView(R.id.tv_router_juli)
    TextView tvRouterJuli;
    @BindView(R.id.tv_router_price)
    TextView tvRouterPrice;
    @BindView(R.id.tv_router_coupon)
    TextView tvRouterCoupon;
    @BindView(R.id.fl_coupon)
    FrameLayout flCoupon;
    /**
     * Public so other classes can read the channel choice; initData selects WeChat by default, and
     * the onClick cases keep exactly one of the two selected.
     */
    @BindView(R.id.tv_wx_pay)
    public TextView tvWxPay;
    @BindView(R.id.tv_ali_pay)
    public TextView  tvAliPay;
    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.tv_end_price)
    TextView tvEndPrice;
    private CustomerPayPresenter presenter;
    /**
     * Coupon state shared by onClick, which sends it to CouponActivity, and onActivityResult,
     * which updates it from that screen's reply.
     */
    public boolean isUse;
    public double coupon_price =0.0;
    public String coupon_id;
    public int time = 300;
    public String timeText = "剩余支付时间，";
    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_pay);
        // Must run before initData touches any bound field, since the view fields stay null until
        // the binder fills them.
        ButterKnife.bind(this);
        // 开启 Ping++ 调试模式
        Pingpp.DEBUG = true;

    }

    @Override
    protected void initData() {
        tvWxPay.setSelected(true);
        presenter = new CustomerPayPresenter(this);
        isUse = false;
        // chargeAmount must be numeric text: Double.valueOf throws on null or unparsable input.
        // For "12.5", the route price reads "¥12.50" and the final price "12.50".
        String chargeAmount = getIntent().getStringExtra("chargeAmount");
        String startSite = getIntent().getStringExtra("startSite");
        String endSite = getIntent().getStringExtra("endSite");
        tvStartDestination.setText(startSite);
        tvEndDestination.setText(endSite);
        tvRouterPrice.setText("¥" + String.format("%.2f", Double.valueOf(chargeAmount)));
        tvEndPrice.setText(String.format("%.2f", Double.valueOf(chargeAmount)));
        tvRouterJuli.setText(getIntent().getStringExtra("distance") + "公里");
        startTimer();
    }

    private void startTimer() {


    }

    @Override
    protected void initListener() {

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == Pingpp.REQUEST_CODE_PAYMENT){
            // The Done case removes these listeners before creating the order; a payment reply
            // restores them so the rider can switch channel after a failure or cancel.
            tvWxPay.setOnClickListener(this);
            tvAliPay.setOnClickListener(this);
            String result = data.getExtras().getString("pay_result");
            /* 处理返回值
             * "success" - 支付成功
             * "fail"    - 支付失败
             * "cancel"  - 取消支付
             * "invalid" - 支付插件未安装
             * "unknown" - app被杀死
             */
            data.getExtras().getString("error_msg");
            data.getExtras().getString("extra_msg");

            // On success, the activity waits TextDialog.DelayTime, adds coupon_price as text to
            // its own launching intent (5.0 becomes "5.0"), and returns it with result code 1200.
            if(result.equals("success")){
                showSnake("支付成功");
                btnDone.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent rIntent = getIntent();
                        rIntent.putExtra("coupon_price",String.valueOf(coupon_price));
                        setResult(1200,getIntent());
                        finish();
                    }
                },TextDialog.DelayTime);

            }else if(result.equals("fail")){
                showSnake("支付失败");
            }
            else if(result.equals("cancel")){
                showSnake("取消支付");
            }
            else if(result.equals("invalid")){
                // "invalid" gets a message naming the app for whichever channel is currently
                // selected.
                if(tvWxPay.isSelected()){
                    showSnake("微信未安装");
                }else if (tvAliPay.isSelected()){
                    showSnake("支付宝未安装");
                }

            }
            else if(result.equals("unknown")){
                showSnake("app被杀死");
            }
        }else if(requestCode == 1000 && resultCode ==1000){
            // A parse failure is only printed; any fields already assigned above it keep their new
            // values.
            try {
                isUse = data.getBooleanExtra("isUse", false);
                String chargeAmount = getIntent().getStringExtra("chargeAmount");
                if(isUse){
                    coupon_id = data.getStringExtra("coupon_id");
                    // Example: chargeAmount "20" and coupon_price "5" show "-¥5.00" as the
                    // discount and "15.00" as the final price.
                    coupon_price = Double.valueOf(data.getStringExtra("coupon_price"));
                    tvRouterCoupon.setText("-¥" + String.format("%.2f",coupon_price));
                    tvEndPrice.setText(String.format("%.2f", Double.valueOf(chargeAmount) - coupon_price));
                }else{
                    // Reset so a later successful payment reports "0.0" rather than a previously
                    // chosen coupon.
                    coupon_price =0;
                    tvEndPrice.setText(String.format("%.2f", Double.valueOf(chargeAmount)));
                    tvRouterCoupon.setText("不使用优惠券");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }
    }



    @Override
    public void onClick(View v) {
        // Marks any clicked view as selected, including the coupon frame and the Done button, not
        // just the channel views.
        v.setSelected(true);
        switch (v.getId()) {
            case R.id.fl_coupon:
                String chargeAmount = getIntent().getStringExtra("chargeAmount");
                Bundle bundle = new Bundle();
                // The amount is sent as a double while the coupon price is sent as text, matching
                // what onActivityResult parses back.
                bundle.putDouble("chargeAmount", Double.valueOf(chargeAmount));
                bundle.putBoolean("isUse", isUse);
                if(isUse){
                    bundle.putString("coupon_id",coupon_id);
                    bundle.putString("coupon_price",String.valueOf(coupon_price));
                }
                JumpItent.jump(this, CouponActivity.class, bundle, 1000);
                break;
            case R.id.tv_wx_pay:
                tvWxPay.setSelected(true);
                tvAliPay.setSelected(false);
                break;
            case R.id.tv_ali_pay:
                tvWxPay.setSelected(false);
                tvAliPay.setSelected(true);
                break;
            case R.id.btn_done:
                // Stays empty if neither channel view is selected.
                String type = "";
                if(tvWxPay.isSelected()){
                    type = CHANNEL_WECHAT;
                }else if(tvAliPay.isSelected()){
                    type = CHANNEL_ALIPAY;
                }
                // Freezes the channel choice while the order and payment are in progress.
                tvWxPay.setOnClickListener(null);
                tvAliPay.setOnClickListener(null);
                presenter.createOrder(type);
                break;
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton button = (ImageButton) findViewById(R.id.ib_back);
        TextView toolbarTitle = (TextView) findViewById(R.id.title);
        button.setOnClickListener(v -> {
                    onBackPressed();
                }
        );
        toolbarTitle.setText("支付");
    }

    /**
     * Pulls content.chargeEssentials out of the order response and hands its JSON text to Ping++;
     * the launch is posted to the UI thread so this can be called from any thread.
     */
    public void toPay(JSONObject payMentResult) {
        final String pay = payMentResult.getJSONObject("content").getJSONObject("chargeEssentials").toString();
        Log.e("pay ---- >", pay);
        runOnUiThread(new Runnable() {
            public void run() {
                Pingpp.createPayment(CustomerPayActivity.this, pay);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Lets the presenter release its own resources once the activity is gone.
        presenter.onDestroy();
    }
}
