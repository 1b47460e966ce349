// Stand-in for the RongCloud IM kit's RongIM (chat service not served here): the kit's calls over RongIMClient, and the conversation screen.
package io.rong.imkit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.List;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

public class RongIM {
    private static final RongIM INSTANCE = new RongIM();
    private static volatile RongIMClient.OnReceiveMessageListener appListener;
    /** The conversation screen in front, shown again when a message of its conversation arrives. */
    static ConversationActivity openConversation;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        appListener = listener;
        listen();
    }

    /** Received messages go to the open conversation screen, then to the app's listener. */
    static void listen() {
        RongIMClient.setOnReceiveMessageListener(new RongIMClient.OnReceiveMessageListener() {
            @Override
            public boolean onReceived(Message message, int left) {
                ConversationActivity open = openConversation;
                if (open != null && open.shows(message)) {
                    open.load();
                }
                RongIMClient.OnReceiveMessageListener l = appListener;
                return l != null && l.onReceived(message, left);
            }
        });
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        RongIMClient.getInstance().setCurrentUserInfo(userInfo);
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        RongIMClient.getInstance().setMessageAttachedUserInfo(attach);
    }

    public void disconnect() {
        RongIMClient.getInstance().disconnect();
    }

    public void logout() {
        RongIMClient.getInstance().logout();
    }

    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title, Bundle bundle) {
        Intent intent = new Intent(context, ConversationActivity.class);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        intent.putExtra(ConversationActivity.TYPE, type.name());
        intent.putExtra(ConversationActivity.TARGET_ID, targetId);
        intent.putExtra(ConversationActivity.TITLE, title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetId, title, null);
    }

    public void createDiscussion(String name, List<String> userIds, RongIMClient.CreateDiscussionCallback callback) {
        RongIMClient.getInstance().createDiscussion(name, userIds, callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().addMemberToDiscussion(discussionId, userIds, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitDiscussion(discussionId, callback);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, RongIMClient.ResultCallback<Integer> callback) {
        RongIMClient.getInstance().getUnreadCount(type, targetId, callback);
    }

    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        RongIMClient.getInstance().getConversationList(callback, types);
    }
}
