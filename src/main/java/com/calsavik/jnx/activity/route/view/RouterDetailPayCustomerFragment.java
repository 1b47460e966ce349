/*
 * Builds a cost breakdown panel from a journey's data bean and one price detail. setData stores
 * both and calls initData, which returns until the container, the data and the price detail all
 * exist, so whichever of setData and onCreateView comes second draws the rows. Each draw clears
 * the container first, so repeated calls replace the rows instead of stacking them.
 */
package com.calsavik.jnx.activity.route.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsavik.jnx.R;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.JourneyLhjdDetail;
import com.calsavik.jnx.utils.StringFormatUtil;

/**
 * 乘客费用明细: distance, fare, coupon and what was paid (fare less coupon). A tap outside the
 * panel or on 收起 dismisses it.
 */
public class RouterDetailPayCustomerFragment extends BaseFragment {

    private LinearLayout llPriceList;
    /**
     * Optional; while none is set, taps on the panel and on the close text do nothing.
     */
    private DismissViewListener dismissViewListener;
    private JourneyLhjdDetail.DataBean dataBean;
    private JourneyLhjdDetail.DataBean.PriceDetailBean priceDetailBean;

    public interface DismissViewListener {
        void dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_router_detail_pay, container, false);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        ((TextView) view.findViewById(R.id.tv_pay_title)).setText("费用明细");
        llPriceList = (LinearLayout) view.findViewById(R.id.ll_price_list);
        View.OnClickListener dismiss = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissViewListener != null) dismissViewListener.dismiss();
            }
        };
        view.setOnClickListener(dismiss);
        view.findViewById(R.id.tv_close).setOnClickListener(dismiss);
    }

    @Override
    public void initData() {
        // Also reached from onCreateView before any setData, which is why every input is checked
        // here.
        if (llPriceList == null || dataBean == null || priceDetailBean == null) return;
        llPriceList.removeAllViews();
        double price = priceDetailBean.getPassPriceReal();
        // A null or empty coupon counts as 0, otherwise it is parsed as a double; e.g. fare 23.5
        // and coupon "5" give the rows ¥23.5, -¥5 and a total built from 23.5 − 5 = 18.5, each
        // passed through doubleRounding.
        double coupon = TextUtils.isEmpty(priceDetailBean.getCouponPrice()) ? 0 : Double.valueOf(priceDetailBean.getCouponPrice());
        addRow("行程里程", dataBean.getDistance() + "km");
        addRow("行程费用", "¥" + StringFormatUtil.doubleRounding(price));
        addRow("优惠券", "-¥" + StringFormatUtil.doubleRounding(coupon));
        addRow("合计", "¥" + StringFormatUtil.doubleRounding(price - coupon));
    }

    private void addRow(String name, String value) {
        View item = getViewFromId(R.layout.item_pay_detail, llPriceList);
        ((TextView) item.findViewById(R.id.tv_pay_name)).setText(name);
        ((TextView) item.findViewById(R.id.tv_pay_price)).setText(value);
        llPriceList.addView(item);
    }

    public void addDismissListener(DismissViewListener dismissViewListener) {
        this.dismissViewListener = dismissViewListener;
    }

    /**
     * May come before the view exists; it is shown when the view is created.
     */
    public void setData(JourneyLhjdDetail.DataBean dataBean, JourneyLhjdDetail.DataBean.PriceDetailBean priceDetailBean) {
        this.dataBean = dataBean;
        this.priceDetailBean = priceDetailBean;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the container gone, a later setData only stores the data until a new view is
        // created.
        llPriceList = null;
    }
}
