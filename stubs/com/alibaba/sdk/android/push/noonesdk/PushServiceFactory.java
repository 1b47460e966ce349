// Stand-in for the Aliyun push SDK's PushServiceFactory (push service not served here): binds the account with the server stand-in, polls its queued pushes and broadcasts each to the app's MessageReceiver.
package com.alibaba.sdk.android.push.noonesdk;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.push.CloudPushService;
import com.alibaba.sdk.android.push.CommonCallback;
import com.alibaba.sdk.android.push.MessageReceiver;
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
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PushServiceFactory {
    private static final Service SERVICE = new Service();
    private static volatile Context context;

    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static CloudPushService getCloudPushService() {
        return SERVICE;
    }

    private static final class Service implements CloudPushService {
        private static final long POLL_MS = 1000;

        /** This installation's id: the server stand-in queues pushes for the account bound to it. */
        private final String deviceId = UUID.randomUUID().toString();
        private final Handler main = new Handler(Looper.getMainLooper());
        private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "push");
            t.setDaemon(true);
            return t;
        });
        /** Counts bindings; a poller stops once a newer binding or an unbinding replaces its own. */
        private volatile int session;

        @Override
        public void bindAccount(final String account, final CommonCallback callback) {
            if (context == null) {
                main.post(() -> callback.onFailed("-1", "push service not initialised"));
                return;
            }
            worker.execute(() -> {
                if (call(callback, "push/bind", "deviceId", deviceId, "account", account)) {
                    final int mySession = ++session;
                    Thread poller = new Thread(() -> poll(mySession), "push-poll");
                    poller.setDaemon(true);
                    poller.start();
                }
            });
        }

        @Override
        public void unbindAccount(final CommonCallback callback) {
            session++;
            worker.execute(() -> call(callback, "push/unbind", "deviceId", deviceId));
        }

        /** Posts a request and answers the callback on the main thread; true on success. */
        private boolean call(final CommonCallback callback, String path, String... form) {
            try {
                final JSONObject answer = post(path, form);
                if (answer.optInt("code") == C.network.SUCCESS) {
                    main.post(() -> callback.onSuccess(""));
                    return true;
                }
                main.post(() -> callback.onFailed(answer.optString("code"), answer.optString("message")));
            } catch (Exception e) {
                main.post(() -> callback.onFailed("-1", String.valueOf(e)));
            }
            return false;
        }

        /**
         * Unlike the Aliyun SDK, which receives pushes over its own connection, this stub asks the
         * app server's push/fetch for queued pushes once a second, for as long as the binding it
         * was started for is current.
         */
        private void poll(int mySession) {
            while (mySession == session) {
                try {
                    JSONObject answer = post("push/fetch", "deviceId", deviceId);
                    JSONArray pushes = answer.optJSONArray("content");
                    for (int i = 0; pushes != null && i < pushes.length(); i++) {
                        JSONObject push = pushes.getJSONObject(i);
                        final Intent intent = new Intent(MessageReceiver.ACTION_RECEIVE)
                                .setPackage(context.getPackageName())
                                .putExtra(MessageReceiver.EXTRA_TITLE, push.optString("title"))
                                .putExtra(MessageReceiver.EXTRA_CONTENT, push.optString("content"));
                        main.post(() -> context.sendBroadcast(intent));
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

        private static JSONObject post(String path, String... form) throws IOException, JSONException {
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
    }
}
