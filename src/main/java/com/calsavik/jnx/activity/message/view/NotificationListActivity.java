/*
 * Shows the notifications of one category, whose type comes from the intent extra and is sent with
 * both server requests. initView binds the views and installs the adapter, initData loads the list
 * and initListener hooks up the clear button. A successful load passes the server's items to
 * upDateList and a successful clear passes null, and upDateList switches between the list with its
 * clear button and the category's own empty frame. Network errors hide the loader and show a
 * generic message; a response that isSuccess rejects leaves the screen as it was.
 */
package com.calsavik.jnx.activity.message.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvitra.dpxlibrary.utils.DateUtils;
import com.calsavik.jnx.R;
import com.calsavik.jnx.base.C;
import com.calsavik.jnx.base.ToolBarActivity;
import com.calsavik.jnx.bean.NfIn;
import com.calsavik.jnx.network.ParamsUtil;
import com.calsavik.jnx.network.RetrofitManager;
import com.calsavik.jnx.network.RxSchedulerUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 一类通知的列表 (extra "type": "1" 消息通知, "2" 订单消息, "3" 广播); clean_tv clears them.
 */
public class NotificationListActivity extends ToolBarActivity implements View.OnClickListener {

    @BindView(R.id.ry_notification)
    RecyclerView ryNotification;
    @BindView(R.id.fl_no_message)
    FrameLayout flNoMessage;
    @BindView(R.id.fl_no_message_order)
    FrameLayout flNoMessageOrder;
    @BindView(R.id.fl_no_broadcast)
    FrameLayout noBroadcast;
    @BindView(R.id.clean_tv)
    TextView clean_tv;

    /**
     * Null when the extra is missing; titles and empty frames then treat it like the general 消息通知
     * category.
     */
    private String type;
    private MyAdapter myAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_notification_list);
        ButterKnife.bind(this);
        type = getIntent().getStringExtra("type");
        ryNotification.setLayoutManager(new LinearLayoutManager(this));
        myAdapter = new MyAdapter();
        ryNotification.setAdapter(myAdapter);
    }

    @Override
    protected void initData() {
        requestList();
    }

    @Override
    protected void initListener() {
        clean_tv.setOnClickListener(this);
    }

    @Override
    protected void initToolbar() {
        super.initToolbar();
        toolbarAddView(R.layout.toolbar_nor_text, MODE_FILL);
        ImageButton ibBack = findViewById(R.id.ib_back);
        TextView title = findViewById(R.id.title);
        ibBack.setOnClickListener(v -> onBackPressed());
        String type = getIntent().getStringExtra("type");
        // Any value other than 2 or 3, including a missing extra, gets the 消息通知 title.
        title.setText("2".equals(type) ? "订单消息" : "3".equals(type) ? "广播" : "消息通知");
    }

    /**
     * nfIn(type) → the category's notifications
     */
    private void requestList() {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("type", type);
        // Both the success and the error path call hiddenLoading, so the loader does not stay up
        // after either outcome.
        showLoading();
        RetrofitManager.builder().nfIn(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(nfIn -> {
                    hiddenLoading();
                    // A rejected code leaves the current rows and empty-state views untouched.
                    if (isSuccess(nfIn.getCode(), nfIn.getMessage())) {
                        upDateList(nfIn.getContent());
                    }
                }, throwable -> {
                    hiddenLoading();
                    showSnake(C.network.errorMsg);
                });
    }

    /**
     * nfDnb(type) → the category is emptied
     */
    private void cleanList() {
        Map<String, String> params = ParamsUtil.getDefaltParams();
        params.put("type", type);
        showLoading();
        RetrofitManager.builder().nfDnb(params)
                .compose(RxSchedulerUtils.normalSchedulersTransformer())
                .subscribe(nfDnb -> {
                    hiddenLoading();
                    if (isSuccess(nfDnb.getCode(), nfDnb.getMessage())) {
                        // After a successful clear the rows are emptied locally with null instead
                        // of being loaded again from the server.
                        upDateList(null);
                    }
                }, throwable -> {
                    hiddenLoading();
                    showSnake(C.network.errorMsg);
                });
    }

    /**
     * An empty list shows the empty frame of this category and hides the list and clean_tv.
     */
    public void upDateList(List<NfIn.ContentBean> list) {
        myAdapter.reloadDate(list);
        // Emptiness is judged after reloadDate, which turns null into an empty list, so null and
        // an empty list both count as empty.
        boolean empty = myAdapter.getItemCount() == 0;
        ryNotification.setVisibility(empty ? View.GONE : View.VISIBLE);
        clean_tv.setVisibility(empty ? View.GONE : View.VISIBLE);
        // When empty, exactly one frame shows: type 2 the order frame, type 3 the broadcast frame,
        // any other value or null the general frame; e.g. type "3" with no items shows only
        // noBroadcast.
        flNoMessage.setVisibility(empty && !"2".equals(type) && !"3".equals(type) ? View.VISIBLE : View.GONE);
        flNoMessageOrder.setVisibility(empty && "2".equals(type) ? View.VISIBLE : View.GONE);
        noBroadcast.setVisibility(empty && "3".equals(type) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.clean_tv:
                cleanList();
                break;
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyAdapter.NViewHolder> {

        private List<NfIn.ContentBean> list = new ArrayList<>();

        void reloadDate(List<NfIn.ContentBean> list) {
            // Null becomes an empty list so getItemCount and upDateList can rely on a non-null
            // list.
            this.list = list == null ? new ArrayList<NfIn.ContentBean>() : list;
            notifyDataSetChanged();
        }

        @Override
        public NViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new NViewHolder(getViewFromId(R.layout.item_notification, parent));
        }

        @Override
        public void onBindViewHolder(NViewHolder holder, int position) {
            NfIn.ContentBean bean = list.get(position);
            holder.tvTitle.setText(bean.getTitle());
            holder.tvContent.setText(bean.getContent());
            // createTime is a millisecond timestamp; an unparsable one is left out.
            try {
                // The catch also clears time text left from an item previously bound to this
                // recycled holder.
                holder.tvTime.setText(DateUtils.formateDate(Long.valueOf(bean.getCreateTime()), "yyyy-MM-dd HH:mm"));
            } catch (Exception e) {
                holder.tvTime.setText("");
            }
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        class NViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvTime;
            TextView tvContent;

            NViewHolder(View item) {
                super(item);
                tvTitle = (TextView) item.findViewById(R.id.tv_notification_title);
                tvTime = (TextView) item.findViewById(R.id.tv_notification_time);
                tvContent = (TextView) item.findViewById(R.id.tv_notification_content);
            }
        }
    }
}
