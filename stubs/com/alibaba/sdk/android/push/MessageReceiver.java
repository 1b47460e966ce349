// Stand-in for the Aliyun push SDK's MessageReceiver (push service not served here): turns a delivered push broadcast into onMessage.
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {
    /** Action of a pushed message (the push stand-in sends it to this app's receiver). */
    public static final String ACTION_RECEIVE = "com.alibaba.sdk.android.push.RECEIVE";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ACTION_RECEIVE.equals(intent.getAction())) {
            onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
        }
    }

    public abstract void onNotification(Context context, String title, String summary, Map<String, String> extraMap);

    protected abstract void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap,
                                                        int openType, String openActivity, String openUrl);

    public abstract void onMessage(Context context, CPushMessage message);

    public abstract void onNotificationOpened(Context context, String title, String summary, String extraMap);

    public abstract void onNotificationRemoved(Context context, String messageId);

    protected abstract void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap);
}
