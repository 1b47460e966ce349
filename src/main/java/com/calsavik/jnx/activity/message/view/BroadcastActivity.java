/*
 * Shows a screen with a toolbar, a broadcast list and an empty-state panel. onCreate binds the
 * views and always makes the empty panel visible, and nothing in this class fills the
 * RecyclerView.
 */
package com.calsavik.jnx.activity.message.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvitra.dpxlibrary.activity.ToolBarBaseActivity;
import com.calsavik.jnx.R;

public class BroadcastActivity extends ToolBarBaseActivity {

    @BindView(R.id.ry_broadcast)
    RecyclerView ryBroadcast;
    @BindView(R.id.fl_no_message)
    FrameLayout flNoMessage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast);
        ButterKnife.bind(this);
        flNoMessage.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        // The toolbar layout must be added before the lookups below, because ib_back and title are
        // searched for in the activity's view tree.
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton ibBack = findViewById(R.id.ib_back);
        TextView title = findViewById(R.id.title);
        // The back button acts the same as the system back key.
        ibBack.setOnClickListener(v -> onBackPressed());
        title.setText("广播");
    }

}
