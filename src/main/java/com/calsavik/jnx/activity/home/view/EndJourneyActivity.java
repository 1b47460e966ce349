/*
 * Shows a fixed notice as styled text, plus a toolbar whose back button does the normal back
 * action. initView must set the layout and bind the annotated fields before it writes to tvInfo.
 * initToolbar adds a plain title bar after the base toolbar setup. A click on the done button
 * passes the extras of the intent that opened this screen on to CustomerCancelRouterActivity.
 */
package com.calsavik.jnx.activity.home.view;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvitra.dpxlibrary.activity.ToolBarBaseActivity;
import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.home.view.customer.CustomerCancelRouterActivity;

public class EndJourneyActivity extends ToolBarBaseActivity implements View.OnClickListener {


    @BindView(R.id.btn_done)
    Button btnDone;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.iv_notice)
    ImageView ivNotice;
    @BindView(R.id.tv_notice)
    TextView tvNotice;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_end_journey);
        // Fills the @BindView fields from the layout just set, so it has to follow setContentView;
        // before this call tvInfo is still null and the setText below would fail.
        ButterKnife.bind(this);

        String result = "<html>\n" +
                "<head>\n" +
                "\t<title></title>\n" +
                "</head>\n" +
                "<body>\n" +
                "<p><font color=\"#999999\">随意取消订单将使您的nice值下降，nice值将影响您的打车效率和价格。</p>\n" +
                "</body>\n" +
                "</html>";
        // Html.fromHtml turns the markup into styled text, so the paragraph shows in the grey
        // given by its font color rather than as literal tags.
        tvInfo.setText(Html.fromHtml(result));


    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    public void onClick(View v) {
        // The Bundle is read on each click and handed on unchanged; it is null when the starting
        // intent carried no extras.
        Bundle extras = getIntent().getExtras();
        switch (v.getId()) {
            case R.id.btn_done:
                JumpItent.jump(EndJourneyActivity.this, CustomerCancelRouterActivity.class, extras);
                break;
        }
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The back button and title view are looked up after this call because they belong to the
        // title bar layout added here.
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton ibBack = (ImageButton) findViewById(R.id.ib_back);
        TextView tvTitle = (TextView) findViewById(R.id.title);
        ibBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tvTitle.setText("结束行程");

    }
}
