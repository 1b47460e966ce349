/*
 * Shows the coupons handed to upDateList as a list, sorts them into usable and unusable rows, and
 * returns the chosen coupon to the caller as the activity result. getItemViewType decides whether
 * a coupon is usable from redemption, validity, time windows and the chargeAmount extra. It also
 * rebuilds each coupon's reason list, which onBindViewHolder shows in an expandable section.
 * Picking a usable row, or the no-coupon option, clears every other selection and closes through
 * onBackPressed, which always sets result code 1000. Selection state lives on the coupon objects
 * themselves, so the list must be loaded before a selection is made.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvitra.dpxlibrary.utils.DateUtils;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.presenter.customer.Couponpresenter;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.CouponResult;
import com.calsavik.jnx.utils.StringFormatUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponActivity extends ToolBarActivity implements View.OnClickListener {

    @BindView(R.id.ry_coupons)
    RecyclerView ryCoupons;
    @BindView(R.id.fl_no_user_coupon)
    FrameLayout flNoUserCoupon;
    @BindView(R.id.tv_no_user_coupon)
    TextView tvNoUserCoupon;
    private Couponpresenter presenter;
    private MyAdapter myAdapter;
    /**
     * Stays null until upDateList assigns it; getItemCount treats null as an empty list.
     */
    private List<CouponResult.ContentBean.DataBean> list;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_coupon);
        ButterKnife.bind(this);
        // The adapter is attached before any data exists and shows nothing until upDateList
        // refreshes it.
        ryCoupons.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter();
        ryCoupons.setAdapter(myAdapter);
        presenter = new Couponpresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    class MyAdapter extends RecyclerView.Adapter {

        /**
         * Row kinds: 0 for a usable coupon, 1 for one that cannot be used. onCreateViewHolder maps
         * them to BViewHolder and AViewHolder respectively.
         */
        private static final int CUSTOMER_TYPE = 0;
        private static final int CUSTOMER_NO_TYPE = 1;

        /**
         * Works out usability on every call. As a side effect it replaces the coupon's reason list
         * and collapses its reason section, so the result depends on the clock and on the
         * chargeAmount extra at the moment the row is laid out.
         */
        @Override
        public int getItemViewType(int position) {

            CouponResult.ContentBean.DataBean result = list.get(position);
            result.isShowCouse = false;
            // A fresh list on each call keeps reasons from piling up when the same position is
            // asked for its type again.
            List<String> arrayList = new ArrayList<>();
            result.setCourse(arrayList);

            // seconds
            long currentTime = System.currentTimeMillis() / 1000;
            CouponResult.ContentBean.DataBean.CouponTemplateBean.ExpirationBean expirationBean = result.getCouponTemplate().getExpiration();

            boolean isCanUse = true;
            // Every reason added below also makes the coupon unusable.
            if (result.isRedeemed()) {
                arrayList.add("优惠券已使用");
                isCanUse = false;
            }
            // Coupon times are in seconds; multiplying by the long literal 1000l turns them into
            // milliseconds for the formatter, using long arithmetic. These checks are independent
            // of each other, so a coupon that is both redeemed and expired gets two reasons.
            if (result.getTimeStart() > currentTime) {
                String time = DateUtils.formateDate(result.getTimeStart() * 1000l, "yyyy-MM-dd HH:mm");
                arrayList.add(time + "可使用");
                isCanUse = false;
            }
            if (result.getTimeEnd() < currentTime) {
                String format1 = DateUtils.formateDate(result.getTimeEnd() * 1000l, "yyyy-MM-dd HH:mm");
                arrayList.add("优惠券已过期");
                isCanUse = false;
            }
            // Amounts are stored in hundredths. With chargeAmount 20.0, amountOff 500 and
            // amountAvailable 3000: 20 < 5 is false and 20 < 30 is true, so the minimum-spend
            // reason is added. Without the extra the charge is 0, and any positive amountOff fails
            // the first test. Only one of these three branches can add a reason.
            if (getIntent().getDoubleExtra("chargeAmount", 0) <
                    Double.valueOf(result.getCouponTemplate().getAmountOff()) / 100
            ) {
                arrayList.add("消费金额小于优惠券金额" + Double.valueOf(result.getCouponTemplate().getAmountOff()) / 100 + "元");
                isCanUse = false;
            } else if (getIntent().getDoubleExtra("chargeAmount", 0) < Double.valueOf(result.getCouponTemplate().getAmountAvailable()) / 100) {
                arrayList.add("消费金额不满" + Double.valueOf(result.getCouponTemplate().getAmountAvailable()) / 100 + "元");
                isCanUse = false;
            } else if (expirationBean.getTimeEnd() == 0 || expirationBean.getTimeStart() >= currentTime || expirationBean.getTimeEnd() <= currentTime) {
                // outside the template's expiration window
                if (expirationBean.getTimeStart() != 0) {
                    // Reached only when both amount tests pass, and a reason is added only if the
                    // template start is non-zero. For example, start 0 and end 0 enters the branch
                    // but adds nothing and leaves the coupon usable. A start one day ahead adds a
                    // reason and makes it unusable. The long cast comes before the multiply, so
                    // the product is computed in long.
                    String format = DateUtils.formateDate((long) expirationBean.getTimeStart() * 1000, "yyyy-MM-dd HH:mm");
                    String format1 = DateUtils.formateDate((long) expirationBean.getTimeEnd() * 1000, "yyyy-MM-dd HH:mm");
                    arrayList.add(format + "-" + format1 + "可用");
                    isCanUse = false;
                }

            }
            // Inside the window or not, a coupon stays usable only if it is valid and not
            // redeemed.
            if (result.isValid()) {
                if (result.isRedeemed()) {

                    isCanUse = false;
                }
            } else {

                isCanUse = false;
            }

            return (isCanUse ? CUSTOMER_TYPE : CUSTOMER_NO_TYPE);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;
            switch (viewType) {
                case CUSTOMER_NO_TYPE:
                    View unusableView = getViewFromId(R.layout.view_coupon_nor_selected, parent);
                    holder = new AViewHolder(unusableView);
                    break;
                case CUSTOMER_TYPE:
                    View usableView = getViewFromId(R.layout.view_coupon_pre_selected, parent);
                    holder = new BViewHolder(usableView);
                    break;
            }
            return holder;
        }


        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Relies on getItemViewType having run for this position first, because the reason
            // list and collapsed flag it sets are read below. Amounts are shown to two decimals:
            // 1250 becomes 12.50.
            CouponResult.ContentBean.DataBean result = list.get(position);
            String amountAvailable = String.format("%.2f", (Double.valueOf(result.getCouponTemplate().getAmountAvailable()) / 100));
            String amountOff = String.format("%.2f", (Double.valueOf(result.getCouponTemplate().getAmountOff()) / 100));
            if (holder instanceof AViewHolder) {
                AViewHolder aViewHolder = (AViewHolder) holder;
                aViewHolder.tvCouponPrice.setText("" + amountOff);
                aViewHolder.tvCouponTip.setText("满" + amountAvailable + "元可用");
                aViewHolder.tvEndTime.setText("有效期至：" + DateUtils.formateDate(Long.valueOf(result.getTimeEnd()) * 1000, "yyyy.MM.dd"));
                // The expanded state lives on the coupon, not on the holder, and getItemViewType
                // resets it to collapsed; a recycled holder is shown collapsed to match.
                aViewHolder.tvCouponCause.setSelected(result.isShowCouse);
                aViewHolder.ll_course.setVisibility(result.isShowCouse ? View.VISIBLE : View.GONE);
                // The listener captures this position's coupon. Rebinding a recycled holder
                // replaces the listener, so a click always toggles the coupon currently shown.
                aViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // toggle the list of reasons why the coupon can't be used
                        aViewHolder.tvCouponCause.setSelected(!result.isShowCouse);
                        // The flag is read before it is flipped: the views switch to the new state
                        // first and the flag follows.
                        if (!result.isShowCouse) {
                            aViewHolder.ll_course.setVisibility(View.VISIBLE);
                        } else {
                            aViewHolder.ll_course.setVisibility(View.GONE);
                        }
                        result.isShowCouse = !result.isShowCouse;
                    }
                });
                aViewHolder.tvCouponTitle.setText(result.getCouponTemplate().getName());
                // Rows left from the holder's previous coupon are removed first, otherwise a
                // recycled holder would show both lists. Reasons are numbered from 1.
                aViewHolder.ll_course.removeAllViews();
                for (int i = 0; i < result.getCourse().size(); i++) {
                    String s = result.getCourse().get(i);
                    View view = getViewFromId(R.layout.view_text, null);
                    TextView tv_title = (TextView) view.findViewById(R.id.tv_title);
                    tv_title.setText((i + 1) + "、" + s);
                    aViewHolder.ll_course.addView(view);
                }
            } else {
                BViewHolder bViewHolder = (BViewHolder) holder;
                bViewHolder.tvCouponTitle.setText(result.getCouponTemplate().getName());
                bViewHolder.tvCouponPrice.setText("" + amountOff);
                bViewHolder.tvCouponTip.setText("满" + amountAvailable + "元可用");
                bViewHolder.tvEndTime.setText("有效期至：" + DateUtils.formateDate(Long.valueOf(result.getTimeEnd()) * 1000, "yyyy.MM.dd"));
                // INVISIBLE keeps the mark's layout space, so the row keeps the same layout
                // whether or not it is selected.
                bViewHolder.ivCouponState.setVisibility(result.isSelected() ? View.VISIBLE : View.INVISIBLE);
                bViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clearing every coupon before marking this one keeps at most one
                        // selected, which getSelectedCoupon relies on when it returns the first
                        // match. The no-coupon option is then deselected, and the activity closes
                        // with this coupon as the result.
                        for (CouponResult.ContentBean.DataBean dataBean : list) {
                            dataBean.setSelected(false);
                        }
                        result.setSelected(true);
                        tvNoUserCoupon.setSelected(false);
                        myAdapter.notifyDataSetChanged();
                        onBackPressed();
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class AViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_coupon_price)
            TextView tvCouponPrice;
            @BindView(R.id.tv_coupon_tip)
            TextView tvCouponTip;
            @BindView(R.id.tv_coupon_title)
            TextView tvCouponTitle;
            @BindView(R.id.tv_end_time)
            TextView tvEndTime;
            @BindView(R.id.dotted_line)
            View dottedLine;
            @BindView(R.id.tv_coupon_cause)
            TextView tvCouponCause;
            @BindView(R.id.ll_course)
            LinearLayout ll_course;

            public AViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        class BViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.tv_coupon_price)
            TextView tvCouponPrice;
            @BindView(R.id.tv_coupon_tip)
            TextView tvCouponTip;
            @BindView(R.id.tv_coupon_title)
            TextView tvCouponTitle;
            @BindView(R.id.tv_end_time)
            TextView tvEndTime;
            @BindView(R.id.iv_coupon_state)
            ImageView ivCouponState;

            public BViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton button = (ImageButton) findViewById(R.id.ib_back);
        button.setImageResource(R.drawable.icon_close_cor);
        TextView toolbarTitle = (TextView) findViewById(R.id.title);
        // Closing from the toolbar goes through onBackPressed, so the caller still gets a result.
        button.setOnClickListener(v -> onBackPressed());
        toolbarTitle.setText("立马行优惠券");
    }


    /**
     * Returns the first selected coupon, or null if none is selected. Calling it while the list is
     * null throws, which onBackPressed catches.
     */
    public CouponResult.ContentBean.DataBean getSelectedCoupon() {
        CouponResult.ContentBean.DataBean info = null;
        for (CouponResult.ContentBean.DataBean couponInfo : list) {
            if (couponInfo.isSelected()) {
                info = couponInfo;
                break;
            }
        }
        return info;
    }

    /**
     * Always sets result code 1000 with isUse. coupon_id and coupon_price are added only when a
     * coupon is selected. Any failure while reading the selection, including a list that is not
     * yet loaded, hands back the caller's own choice (its isUse, coupon_id and coupon_price).
     */
    @Override
    public void onBackPressed() {
        Intent rIntent = getIntent();
        Bundle bundle = new Bundle();
        try {
            CouponResult.ContentBean.DataBean selectedCoupon = getSelectedCoupon();
            if (selectedCoupon != null) {
                bundle.putString("coupon_id", selectedCoupon.getId());
                bundle.putString("coupon_price", StringFormatUtil.doubleRounding(Double.valueOf(selectedCoupon.getCouponTemplate().getAmountOff()) / 100));
                bundle.putBoolean("isUse", true);
            } else {
                bundle.putBoolean("isUse", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            bundle.putBoolean("isUse", getIntent().getBooleanExtra("isUse", false));
        }
        // putExtras merges into the incoming intent. So when no coupon is selected, the caller's
        // original coupon_id and coupon_price extras stay on the result next to isUse false.
        rIntent.putExtras(bundle);
        setResult(1000, rIntent);
        finish();
    }

    public void upDateList(CouponResult.ContentBean couponResult) {
        try {
            // Restores the caller's earlier choice: when isUse was passed as true, the coupon
            // whose id matches coupon_id is marked selected before the rows are shown. A coupon
            // with a null id throws here; the error is logged, the coupons after it are not
            // checked, and the list is still shown.
            if (getIntent().getBooleanExtra("isUse", false)) {
                String coupon_id = getIntent().getStringExtra("coupon_id");
                for (CouponResult.ContentBean.DataBean dataBean : couponResult.getData()) {
                    if (dataBean.getId().equals(coupon_id)) {
                        dataBean.setSelected(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The list is replaced, not merged, and every row is redrawn.
        list = couponResult.getData();
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Choosing no coupon clears all selections, so onBackPressed finds none and reports
            // isUse false.
            case R.id.fl_no_user_coupon:
                for (CouponResult.ContentBean.DataBean dataBean : list) {
                    dataBean.setSelected(false);
                }
                tvNoUserCoupon.setSelected(true);
                myAdapter.notifyDataSetChanged();
                onBackPressed();
                break;
        }
    }
}
