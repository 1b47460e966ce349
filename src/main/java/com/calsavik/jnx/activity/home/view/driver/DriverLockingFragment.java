/*
 * Shows the expected maximum income: onCreateView inflates the layout, binds the price text and
 * writes totalPrice into it once, and onDestroyView releases the binding.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.calsavik.jnx.R;
import com.calsavik.jnx.base.BaseFragment;

public class DriverLockingFragment extends BaseFragment {

    @BindView(R.id.tv_price)
    TextView mTvPrice;
    private View view;
    /**
     * Must be set before onCreateView; later changes are not shown, because the text is written
     * only there.
     */
    public double totalPrice;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_driver_locking, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Formats to two decimal places using the device's default locale; for example, 35.5 shows
        // as 35.50 after the label and currency sign.
        mTvPrice.setText("预计最大收入：¥ " + String.format("%.2f", totalPrice));
        return view;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.tv_price})
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                return;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
