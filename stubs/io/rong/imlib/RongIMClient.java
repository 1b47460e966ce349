// Stand-in for the RongCloud IM SDK's RongIMClient (chat service not served here): talks to the server stand-in's chat/* endpoints, polls new messages while connected, answers on the main thread.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import com.calsavik.jnx.base.C;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class RongIMClient {
    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final long POLL_MS = 1000;
    private static volatile OnReceiveMessageListener receiveListener;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "chat");
        t.setDaemon(true);
        return t;
    });
    /** IM token and user id of the connected person; null while not connected. */
    private volatile String token;
    private volatile String userId;
    /** Counts connections; a poller stops once a newer connection or a disconnect replaces its own. */
    private volatile int session;
    private volatile UserInfo currentUserInfo;
    private volatile boolean attachUserInfo;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    public static void connect(final String token, final ConnectCallback callback) {
        INSTANCE.worker.execute(() -> {
            JSONObject answer;
            try {
                answer = INSTANCE.post("chat/connect", "imToken", token);
            } catch (Exception e) {
                INSTANCE.main.post(() -> callback.onError(ErrorCode.RC_NET_UNAVAILABLE));
                return;
            }
            if (answer.optInt("code") != C.network.SUCCESS) {
                INSTANCE.main.post(callback::onTokenIncorrect);
                return;
            }
            final String id = answer.optJSONObject("content").optString("userId");
            final int mySession = ++INSTANCE.session;
            INSTANCE.token = token;
            INSTANCE.userId = id;
            INSTANCE.main.post(() -> callback.onSuccess(id));
            Thread poller = new Thread(() -> INSTANCE.poll(token, mySession), "chat-poll");
            poller.setDaemon(true);
            poller.start();
        });
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        receiveListener = listener;
    }

    /** Ends the connection once the requests made before it are sent. */
    public void disconnect() {
        worker.execute(() -> {
            session++;
            token = null;
            userId = null;
        });
    }

    public void logout() {
        disconnect();
        currentUserInfo = null;
    }

    public void setCurrentUserInfo(UserInfo userInfo) {
        currentUserInfo = userInfo;
    }

    public void setMessageAttachedUserInfo(boolean attach) {
        attachUserInfo = attach;
    }

    /**
     * Unlike the RongCloud SDK, which sends any MessageContent and uses pushContent and pushData
     * for offline notifications, this stub ignores both push arguments. It sends only text:
     * content must be a TextMessage, or the cast below throws ClassCastException.
     */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content, String pushContent,
                            String pushData, final IRongCallback.ISendMessageCallback callback) {
        if (attachUserInfo && currentUserInfo != null) {
            content.setUserInfo(currentUserInfo);
        }
        final Message[] message = new Message[1];
        worker.execute(() -> {
            message[0] = new Message(type, targetId, userId, content);
            main.post(() -> callback.onAttached(message[0]));
        });
        UserInfo info = content.getUserInfo();
        request(new Answer() {
            @Override
            void content(Object content) {
                callback.onSuccess(message[0]);
            }

            @Override
            void error(ErrorCode e) {
                callback.onError(message[0], e);
            }
        }, "chat/send", "type", type.name(), "targetId", targetId, "text", ((TextMessage) content).getContent(),
                "name", info == null ? "" : info.getName());
    }

    public void createDiscussion(String name, List<String> userIds, final CreateDiscussionCallback callback) {
        request(new Answer() {
            @Override
            void content(Object content) {
                callback.onSuccess(((JSONObject) content).optString("discussionId"));
            }

            @Override
            void error(ErrorCode e) {
                callback.onError(e);
            }
        }, "chat/discussion/create", "name", name, "userIds", join(userIds));
    }

    public void addMemberToDiscussion(String discussionId, List<String> userIds, OperationCallback callback) {
        request(operation(callback), "chat/discussion/add", "discussionId", discussionId, "userIds", join(userIds));
    }

    public void quitDiscussion(String discussionId, OperationCallback callback) {
        request(operation(callback), "chat/discussion/quit", "discussionId", discussionId);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, final ResultCallback<Integer> callback) {
        request(new Answer() {
            @Override
            void content(Object content) {
                callback.onSuccess(((Number) content).intValue());
            }

            @Override
            void error(ErrorCode e) {
                callback.onError(e);
            }
        }, "chat/unread", "type", type.name(), "targetId", targetId);
    }

    public void getConversationList(final ResultCallback<List<Conversation>> callback, Conversation.ConversationType... types) {
        StringBuilder names = new StringBuilder();
        for (Conversation.ConversationType t : types) {
            names.append(names.length() == 0 ? "" : ",").append(t.name());
        }
        request(new Answer() {
            @Override
            void content(Object content) {
                JSONArray list = (JSONArray) content;
                List<Conversation> conversations = new ArrayList<>();
                for (int i = 0; i < list.length(); i++) {
                    JSONObject c = list.optJSONObject(i);
                    conversations.add(new Conversation(c.optString("targetId"), c.optString("title")));
                }
                callback.onSuccess(conversations);
            }

            @Override
            void error(ErrorCode e) {
                callback.onError(e);
            }
        }, "chat/conversations", "types", names.toString());
    }

    /** All messages of a conversation, oldest first; reading them clears its unread count. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, final ResultCallback<List<Message>> callback) {
        // The RongCloud SDK pages history by an oldest message id and a count, and leaves the
        // unread count to clearMessagesUnreadStatus. This stub's chat/history call returns the
        // whole conversation in one answer.
        request(new Answer() {
            @Override
            void content(Object content) {
                callback.onSuccess(messages((JSONArray) content));
            }

            @Override
            void error(ErrorCode e) {
                callback.onError(e);
            }
        }, "chat/history", "type", type.name(), "targetId", targetId);
    }

    private void poll(String connectedToken, int mySession) {
        while (mySession == session) {
            try {
                JSONObject answer = post("chat/fetch", "imToken", connectedToken);
                if (answer.optInt("code") == C.network.SUCCESS && mySession == session) {
                    List<Message> received = messages(answer.optJSONArray("content"));
                    for (int i = 0; i < received.size(); i++) {
                        final Message m = received.get(i);
                        final int left = received.size() - 1 - i;
                        main.post(() -> {
                            OnReceiveMessageListener l = receiveListener;
                            if (l != null) {
                                l.onReceived(m, left);
                            }
                        });
                    }
                }
            } catch (Exception ignored) {
                // server not reachable: try again at the next round
            }
            try {
                Thread.sleep(POLL_MS);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static List<Message> messages(JSONArray list) {
        List<Message> messages = new ArrayList<>();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject m = list.optJSONObject(i);
            TextMessage content = TextMessage.obtain(m.optString("text"));
            if (m.optString("name").length() > 0) {
                content.setUserInfo(new UserInfo(m.optString("senderUserId"), m.optString("name"), null));
            }
            messages.add(new Message(Conversation.ConversationType.valueOf(m.optString("type")), m.optString("targetId"),
                    m.optString("senderUserId"), content));
        }
        return messages;
    }

    private static String join(List<String> ids) {
        StringBuilder b = new StringBuilder();
        for (String id : ids) {
            b.append(b.length() == 0 ? "" : ",").append(id);
        }
        return b.toString();
    }

    private static Answer operation(final OperationCallback callback) {
        return new Answer() {
            @Override
            void content(Object content) {
                callback.onSuccess();
            }

            @Override
            void error(ErrorCode e) {
                callback.onError(e);
            }
        };
    }

    /** What a request answers, run on the main thread: the content of a success or an error code. */
    private abstract static class Answer {
        abstract void content(Object content);

        abstract void error(ErrorCode e);
    }

    /** Sends a request of the connected person (after the connect and requests before it) and answers on the main thread. */
    private void request(final Answer answer, final String path, final String... form) {
        worker.execute(() -> {
            final String connectedToken = token;
            if (connectedToken == null) {
                main.post(() -> answer.error(ErrorCode.RC_NET_CHANNEL_INVALID));
                return;
            }
            String[] all = new String[form.length + 2];
            all[0] = "imToken";
            all[1] = connectedToken;
            System.arraycopy(form, 0, all, 2, form.length);
            try {
                final JSONObject result = post(path, all);
                int code = result.optInt("code");
                if (code == C.network.SUCCESS) {
                    main.post(() -> answer.content(result.opt("content")));
                } else {
                    main.post(() -> answer.error(ErrorCode.of(code)));
                }
            } catch (Exception e) {
                main.post(() -> answer.error(ErrorCode.RC_NET_UNAVAILABLE));
            }
        });
    }

    private JSONObject post(String path, String... form) throws IOException, JSONException {
        StringBuilder body = new StringBuilder();
        for (int i = 0; i + 1 < form.length; i += 2) {
            body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(form[i], "UTF-8")).append('=')
                    .append(URLEncoder.encode(form[i + 1] == null ? "" : form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(C.network.baseUrl + path).openConnection();
        try {
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes("UTF-8"));
            }
            try (InputStream in = c.getInputStream(); Scanner s = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
                return new JSONObject(s.hasNext() ? s.next() : "{}");
            }
        } finally {
            c.disconnect();
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class CreateDiscussionCallback {
        public abstract void onSuccess(String discussionId);

        public abstract void onError(ErrorCode errorCode);
    }

    public interface OnReceiveMessageListener {
        boolean onReceived(Message message, int left);
    }

    /**
     * The SDK's ErrorCode has many more values; here only four exist, and any other code the
     * server answers becomes UNKNOWN through of.
     */
    public enum ErrorCode {
        UNKNOWN(-1, "unknown error"),
        RC_NET_CHANNEL_INVALID(30001, "not connected"),
        RC_NET_UNAVAILABLE(30002, "chat server not reachable"),
        NOT_IN_DISCUSSION(21406, "not in the discussion");

        private final int code;
        private final String message;

        ErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        static ErrorCode of(int code) {
            for (ErrorCode e : values()) {
                if (e.code == code) {
                    return e;
                }
            }
            return UNKNOWN;
        }
    }
}
