/*
 * Wraps the RongIM chat SDK behind one lazily created shared instance. connect signs in with a
 * token, and setMyExtensionModule drops the SDK's default extension module. The rest forward
 * directly to RongIM calls for discussions, private chats, unread counts, conversation lists and
 * text sending. On a successful connect, the callback builds the SDK's current UserInfo from
 * JNXManager's stored user, filling a missing nickname or avatar with an empty string, and asks
 * each MainTabBarActivity in App's activity list to reload its routeFragment list. A refused token
 * leads to a delayed retry through the shared Handler, which happens only if JNXManager holds a
 * different token by then.
 */
package com.calsavik.jnx.manager;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import com.calsavik.jnx.activity.MainTabBarActivity;
import com.calsavik.jnx.base.App;
import com.calsavik.jnx.bean.Personfpbpi;

import io.rong.imkit.DefaultExtensionModule;
import io.rong.imkit.IExtensionModule;
import io.rong.imkit.RongExtensionManager;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.List;

public class ChatConnectUtil {
    /**
     * Created on the first getInstance call and reused after that.
     */
    private static ChatConnectUtil instance = null;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the instance, so the
     * first getInstance call must come from a thread that has one; token retries run on that
     * thread.
     */
    private Handler handler = new Handler();

    public static ChatConnectUtil getInstance() {
        if (instance == null) {
            instance = new ChatConnectUtil();
        }
        return instance;
    }


    /**
     * 处理掉默认的功能,留下我们自己的功能
     */
    public void setMyExtensionModule() {
        List<IExtensionModule> moduleList = RongExtensionManager.getInstance().getExtensionModules();
        IExtensionModule defaultModule = null;
        if (moduleList != null) {
            for (IExtensionModule module : moduleList) {
                // Only the first DefaultExtensionModule found is taken, and it is unregistered
                // after the loop ends, so the list is never changed while it is being iterated.
                if (module instanceof DefaultExtensionModule) {
                    defaultModule = module;
                    break;
                }
            }
            if (defaultModule != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(defaultModule);
            }
        }
    }

    public void connect(final Context app, final String token) {

        // A null or empty token returns at once with no callback, which also ends the retry chain
        // when the stored token is null.
        if (token == null || token.length() == 0) {
            return;
        }

        RongIM.connect(token, new RongIMClient.ConnectCallback() {

            /**
             * Token 错误。可以从下面两点检查 1.  Token 是否过期，如果过期您需要向 App Server 重新请求一个新的 Token
             *                       2.  token 对应的 appKey 和工程里设置的 appKey 是否一致
             */
            @Override
            public void onTokenIncorrect() {
                System.out.print("error" + token);
                // After 5 * 1000 = 5000 ms, reconnects only if a new token has been stored since;
                // the same token would be refused again.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Read when the retry fires, not when the error arrived, so a token stored
                        // during the five seconds is the one used.
                        String stored = JNXManager.getInstance().getImToken();
                        // Example: if token A is refused and B is stored, connect(app, B) runs,
                        // and its own callback can schedule another retry if B is refused too. If
                        // A is still stored, nothing more is scheduled. If nothing is stored,
                        // connect gets null and returns at the empty check.
                        if (!token.equals(stored)) {
                            connect(app, stored);
                        }
                    }
                }, 5 * 1000);
            }

            /**
             * 连接融云成功
             * @param userid 当前 token 对应的用户 id
             */
            @Override
            public void onSuccess(String userid) {
                Personfpbpi user = JNXManager.getInstance().getUser();

                // With no stored user, onSuccess does nothing: neither the SDK user info nor the
                // route list is updated.
                if (user != null) {
                    Personfpbpi p = new Personfpbpi();
                    Personfpbpi.ContentBean content = new Personfpbpi.ContentBean();
                    if (user == null) {
                        user = p;
                        content.setAvatar("");
                        content.setNickName("");
                        user.setContent(content);
                    } else {
                        // Empty strings replace missing values because the UserInfo below reads
                        // the nickname directly and passes the avatar to Uri.parse, which does not
                        // accept null; the fills are made on the object getUser returned.
                        if (user.getContent() == null) {
                            user.setContent(content);
                            user.getContent().setAvatar("");
                            user.getContent().setNickName("");
                        }else{
                            if (user.getContent().getAvatar() == null){
                                user.getContent().setAvatar("");
                            }
                            if (user.getContent().getNickName() == null){
                                user.getContent().setNickName("");
                            }
                        }
                    }
                    UserInfo userInfo = new UserInfo(userid, user.getContent().getNickName(), Uri.parse
                            (user.getContent().getAvatar()));
                    RongIM.getInstance().setCurrentUserInfo(userInfo);
                    RongIM.getInstance().setMessageAttachedUserInfo(true);

                    for (Activity activity : App.getInstance().activitys) {
                        if (activity instanceof MainTabBarActivity) {
                            MainTabBarActivity mainTabBarActivity = (MainTabBarActivity) activity;
                            mainTabBarActivity.routeFragment.reloadList();
                        }
                    }
                }
            }

            /**
             * 连接融云失败
             * @param errorCode 错误码，可到官网 查看错误码对应的注释
             */
            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // Other connect errors are only printed; unlike a refused token, no retry is
                // scheduled.
                System.out.print("error" + token);
            }
        });
    }


    public void disConnect() {
        RongIM.getInstance().disconnect();
    }

    public void logout() {
        RongIM.getInstance().logout();
    }

    public void startChat(Activity activity, String targetId, String title, Bundle b) {
        // Opens a DISCUSSION conversation; one-to-one chats go through startPrivateConversation
        // instead.
        RongIM.getInstance().startConversation(activity, Conversation.ConversationType
                .DISCUSSION, targetId, title, b);
    }

    public void createDiscussion(String name, List<String> userIdList, RongIMClient.CreateDiscussionCallback callback) {
        RongIM.getInstance().createDiscussion(name, userIdList, callback);
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIdList, RongIMClient
            .OperationCallback callback) {
        RongIM.getInstance().addMemberToDiscussion(discussionId, userIdList, callback);
    }

    public void quitDiscussion(String discussionId, RongIMClient.OperationCallback callback) {
        RongIM.getInstance().quitDiscussion(discussionId, callback);
    }

    /**
     * 启动单聊界面。
     *
     * @param context      应用上下文。
     * @param targetId     要与之聊天的用户 Id。
     * @param talkTitle 聊天的标题, 如果传入空值，则默认显示与之聊天的用户名称。
     */
    public void startPrivateConversation(Context context, String targetId, String talkTitle) {
        RongIM.getInstance().startPrivateChat(context, targetId, talkTitle);
    }


    /**
     * 获取该讨论组最新的未读消息数
     */
    public void getUnreadCount(String discussionId, RongIMClient.ResultCallback<Integer> callback) {
        RongIM.getInstance().getUnreadCount(Conversation.ConversationType.DISCUSSION, discussionId, callback);
    }

    /**
     * 获取所有单聊会话列表
     */
    public void getConversationList(RongIMClient.ResultCallback<List<Conversation>> callback) {
        // Only PRIVATE conversations are requested, so discussions opened by startChat do not
        // appear in this list.
        RongIM.getInstance().getConversationList(callback, Conversation.ConversationType.PRIVATE);
    }

    public void sendMessage(String discussionId, String content) {
        TextMessage messageContent = TextMessage.obtain(content);
        // The two arguments before the callback are null and all three callback methods are empty,
        // so the caller learns neither success nor failure of a send.
        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.DISCUSSION, discussionId, messageContent,
                null, null, new IRongCallback.ISendMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {

                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode e) {

                    }
                });
    }
}
