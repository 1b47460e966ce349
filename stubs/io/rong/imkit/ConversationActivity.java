// Stand-in for the RongCloud IM kit's conversation screen (chat service not served here): the conversation's messages, a text field and a send button, built in code.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.List;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

/**
 * This stub lists each message only as sender name and text in one TextView. The kit's
 * conversation screen shows message bubbles of many content types.
 */
public class ConversationActivity extends Activity {
    static final String TYPE = "conversationType";
    static final String TARGET_ID = "targetId";
    static final String TITLE = "title";

    private Conversation.ConversationType type;
    private String targetId;
    private TextView messages;
    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = Conversation.ConversationType.valueOf(getIntent().getStringExtra(TYPE));
        targetId = getIntent().getStringExtra(TARGET_ID);
        String title = getIntent().getStringExtra(TITLE);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(title == null || title.length() == 0 ? targetId : title);
        titleView.setPadding(24, 24, 24, 24);
        root.addView(titleView);

        ScrollView scroll = new ScrollView(this);
        messages = new TextView(this);
        messages.setPadding(24, 0, 24, 0);
        scroll.addView(messages);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(this);
        input = new EditText(this);
        bar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(this);
        send.setText("发送");
        send.setOnClickListener(v -> send());
        bar.addView(send);
        root.addView(bar);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RongIM.openConversation = this;
        RongIM.listen();
        load();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (RongIM.openConversation == this) {
            RongIM.openConversation = null;
        }
    }

    boolean shows(Message message) {
        return message.getConversationType() == type && targetId.equals(message.getTargetId());
    }

    /** Shows the conversation's messages (which marks them read). */
    void load() {
        RongIMClient.getInstance().getHistoryMessages(type, targetId, new RongIMClient.ResultCallback<List<Message>>() {
            @Override
            public void onSuccess(List<Message> list) {
                StringBuilder text = new StringBuilder();
                for (Message m : list) {
                    String name = m.getContent().getUserInfo() != null ? m.getContent().getUserInfo().getName() : m.getSenderUserId();
                    text.append(name).append("：").append(((TextMessage) m.getContent()).getContent()).append('\n');
                }
                messages.setText(text);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                messages.setText(errorCode.getMessage());
            }
        });
    }

    private void send() {
        String text = input.getText().toString().trim();
        if (text.length() == 0) {
            return;
        }
        input.setText("");
        RongIMClient.getInstance().sendMessage(type, targetId, TextMessage.obtain(text), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                load();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                input.setText(text);
            }
        });
    }
}
