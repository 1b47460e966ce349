/*
 * Shows a boarding certificate with a car number and a seat number. initView inflates the layout
 * and creates a CustomerCertificatePresenter that is handed this activity. onDestroy forwards
 * teardown to that presenter, and setData writes values from an OrderGtbon into the two text
 * views.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.presenter.customer.CustomerCertificatePresenter;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.OrderGtbon;

public class CustomerCertificateActivity extends ToolBarActivity {
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_seat_number)
    TextView tvSeatNumber;
    /**
     * Created in initView, so onDestroy depends on initView having run before it calls
     * presenter.onDestroy.
     */
    private CustomerCertificatePresenter presenter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_customer_certificate);
        ButterKnife.bind(this);
        presenter = new CustomerCertificatePresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton backBtn = (ImageButton) findViewById(R.id.ib_back);
        backBtn.setImageResource(R.drawable.icon_close_cor);
        TextView title = (TextView) findViewById(R.id.title);

        backBtn.setOnClickListener(v -> onBackPressed());
        title.setText("上车凭证");
    }

    /**
     * The ticket value fills the car number view; data.getData() must be non-null, or the first
     * setText throws.
     */
    public void setData(OrderGtbon data) {
        tvCarNumber.setText(data.getData().getTicket());
        tvSeatNumber.setText(data.getData().getSeatNum());
    }
}
