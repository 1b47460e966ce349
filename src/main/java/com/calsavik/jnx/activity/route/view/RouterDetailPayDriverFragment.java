/*
 * Builds the driver's income panel from a list of price details, one row per entry labeled by its
 * position. setData stores the list and initData draws it only once both the list and the
 * container exist, so the data may arrive on either side of onCreateView. Each draw clears the
 * container first, so a repeat replaces the rows.
 */
package com.calsavik.jnx.activity.route.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calsavik.jnx.R;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.JourneyLhjdDetail;
import com.calsavik.jnx.utils.StringFormatUtil;

import java.util.List;

/**
 * 司机收入明细: one row per passenger's fare. A tap outside the panel or on 收起 dismisses it.
 */
public class RouterDetailPayDriverFragment extends BaseFragment {

    private LinearLayout llPriceList;
    /**
     * Optional; while none is set, taps on the panel and on the close text do nothing.
     */
    private DismissViewListener dismissViewListener;
    private List<JourneyLhjdDetail.DataBean.PriceDetailBean> priceDetail;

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
        ((TextView) view.findViewById(R.id.tv_pay_title)).setText("收入明细");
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
        // An empty list clears the container and adds nothing; no placeholder row is shown.
        if (llPriceList == null || priceDetail == null) return;
        llPriceList.removeAllViews();
        for (int i = 0; i < priceDetail.size(); i++) {
            // Labels are 1-based, e.g. the entry at index 2 becomes 乘客3 with its real fare passed
            // through doubleRounding.
            View item = getViewFromId(R.layout.item_pay_detail, llPriceList);
            ((TextView) item.findViewById(R.id.tv_pay_name)).setText("乘客" + (i + 1));
            ((TextView) item.findViewById(R.id.tv_pay_price)).setText("¥" + StringFormatUtil.doubleRounding(priceDetail.get(i).getPassPriceReal()));
            llPriceList.addView(item);
        }
    }

    public void addDismissListener(DismissViewListener dismissViewListener) {
        this.dismissViewListener = dismissViewListener;
    }

    /**
     * May come before the view exists; it is shown when the view is created.
     */
    public void setData(List<JourneyLhjdDetail.DataBean.PriceDetailBean> priceDetail) {
        this.priceDetail = priceDetail;
        initData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // With the container gone, a later setData only stores the list until a new view is
        // created.
        llPriceList = null;
    }
}
