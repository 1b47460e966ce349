/*
 * Shows the message tab: three notification tiles with unread badges above a list of private chat
 * conversations. onCreateView binds the views, sets up the chat list and creates the presenter.
 * Each onResume asks the presenter for data and asks the chat connection for conversations, which
 * go straight into the inner adapter; reloadView is the public entry that fills the badges.
 * Tapping a tile opens the notification list for type 1 or 2, or the broadcast screen for the
 * third. The unbinder field doubles as the marker that views exist, and the refresh methods return
 * while it is null.
 */
package com.calsavik.jnx.activity.message.view;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.galvitra.dpxlibrary.utils.JumpItent;
import com.calsavik.jnx.R;
import com.calsavik.jnx.activity.message.presenter.MessagePresenter;
import com.calsavik.jnx.base.BaseFragment;
import com.calsavik.jnx.bean.NfLrc;
import com.calsavik.jnx.manager.ChatConnectUtil;
import com.calsavik.jnx.manager.JNXManager;

import java.util.ArrayList;
import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

/**
 * 消息: unread counts of the three notification categories and the private chats.
 */
public class MessageFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.ib_back)
    ImageButton ibBack;
    @BindView(R.id.ib_right_1)
    ImageButton ibRight1;
    @BindView(R.id.ib_right_2)
    ImageButton ibRight2;
    @BindView(R.id.ll_right_items)
    LinearLayout llRightItems;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_number_1)
    TextView tvNumber1;
    @BindView(R.id.fl_item_1)
    FrameLayout flItem1;
    @BindView(R.id.tv_number_2)
    TextView tvNumber2;
    @BindView(R.id.fl_item_2)
    FrameLayout flItem2;
    @BindView(R.id.tv_number_3)
    TextView tvNumber3;
    @BindView(R.id.fl_item_3)
    FrameLayout flItem3;
    @BindView(R.id.ry_chat_list)
    RecyclerView recyclerView;
    /**
     * Set in onCreateView and nulled in onDestroyView, so it is non-null only while the views are
     * bound; requestData and reloadView test it before touching a view.
     */
    Unbinder unbinder;

    private MessagePresenter messagePresenter;
    private ChatAdapter chatAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        // Binding must come before initView, which dereferences the bound fields straight away.
        unbinder = ButterKnife.bind(this, view);
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initView(View view) {
        ibBack.setVisibility(View.GONE);
        title.setText("消息");
        flItem1.setOnClickListener(this);
        flItem2.setOnClickListener(this);
        flItem3.setOnClickListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        chatAdapter = new ChatAdapter();
        recyclerView.setAdapter(chatAdapter);
    }

    @Override
    public void initData() {
        messagePresenter = new MessagePresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Also refreshes the counts on returning from a notification list.
        requestData();
    }

    /**
     * Asks for the unread counts and the chat list; does nothing while logged out or before the
     * view exists.
     */
    public void requestData() {
        if (messagePresenter == null || unbinder == null || !JNXManager.getInstance().isLogin()) {
            return;
        }
        // The two requests are independent of each other; a failure of one does not stop the
        // other.
        messagePresenter.requestData();
        ChatConnectUtil.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                chatAdapter.reload(conversations);
            }

            // An error leaves whatever conversations the list showed before.
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });
    }

    /**
     * 更新三类通知的未读数, a count of 0 hides its badge
     */
    public void reloadView(NfLrc nfLrc) {
        if (unbinder == null) return;
        // All three badges are reset first, so a category missing from the response, or a null
        // content list, ends up hidden instead of keeping a stale count.
        setNumber(tvNumber1, 0);
        setNumber(tvNumber2, 0);
        setNumber(tvNumber3, 0);
        if (nfLrc.getContent() == null) return;
        // If a type appears twice the later entry wins; types other than 1, 2 and 3 are ignored.
        for (NfLrc.ContentBean bean : nfLrc.getContent()) {
            if ("1".equals(bean.getType())) {
                setNumber(tvNumber1, bean.getCount());
            } else if ("2".equals(bean.getType())) {
                setNumber(tvNumber2, bean.getCount());
            } else if ("3".equals(bean.getType())) {
                setNumber(tvNumber3, bean.getCount());
            }
        }
    }

    private void setNumber(TextView tvNumber, int count) {
        // Counts above 99 are capped in the text, e.g. 150 shows "99+" and 7 shows "7"; zero or a
        // negative count hides the badge.
        tvNumber.setText(count > 99 ? "99+" : String.valueOf(count));
        tvNumber.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.fl_item_1:
                bundle.putString("type", "1");
                JumpItent.jump(getActivity(), NotificationListActivity.class, bundle);
                break;
            case R.id.fl_item_2:
                bundle.putString("type", "2");
                JumpItent.jump(getActivity(), NotificationListActivity.class, bundle);
                break;
            case R.id.fl_item_3:
                // Unlike the other two tiles, this one passes no type extra.
                JumpItent.jump(getActivity(), BroadcastActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulling unbinder after unbinding is what makes requestData and reloadView skip their
        // work once the views are gone.
        unbinder.unbind();
        unbinder = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter is released only when the fragment itself is destroyed, not with its view.
        if (messagePresenter != null) messagePresenter.onDestroy();
    }

    /**
     * 单聊会话列表, a tap opens the conversation
     */
    class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ChatViewHolder> {

        private List<Conversation> conversations = new ArrayList<>();

        void reload(List<Conversation> list) {
            // A null list becomes empty so getItemCount never dereferences null; a non-null list
            // is kept by reference, so changes to it show on the next notifyDataSetChanged.
            conversations = list == null ? new ArrayList<Conversation>() : list;
            notifyDataSetChanged();
        }

        @Override
        public ChatViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ChatViewHolder(getViewFromId(R.layout.item_chat_list, parent));
        }

        @Override
        public void onBindViewHolder(ChatViewHolder holder, int position) {
            // Captured as final for the click listener; each rebind installs a new listener, so a
            // recycled row opens the conversation it currently shows.
            final Conversation conversation = conversations.get(position);
            holder.tvChatTitle.setText(conversation.getConversationTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The conversation's title is passed along as the title of the opened private
                    // chat.
                    ChatConnectUtil.getInstance().startPrivateConversation(getActivity(), conversation.getTargetId(), conversation.getConversationTitle());
                }
            });
        }

        @Override
        public int getItemCount() {
            return conversations.size();
        }

        class ChatViewHolder extends RecyclerView.ViewHolder {
            TextView tvChatTitle;

            ChatViewHolder(View item) {
                super(item);
                tvChatTitle = (TextView) item.findViewById(R.id.tv_chat_title);
            }
        }
    }
}
