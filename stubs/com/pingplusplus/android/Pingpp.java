// Stand-in for the Ping++ payment SDK's Pingpp (payment service not served here): answers every payment unpaid, unless a test sets paidForTests.
package com.pingplusplus.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;

public class Pingpp {
    public static final int REQUEST_CODE_PAYMENT = 1;
    public static boolean DEBUG = false;
    /** Only test code sets this: payments are then answered paid instead of failing (the app then ends the trip, which settles the order). */
    public static volatile boolean paidForTests = false;

    /** Answers through the activity's onActivityResult(REQUEST_CODE_PAYMENT, …) with pay_result, error_msg and extra_msg. */
    public static void createPayment(final Activity activity, final String charge) {
        new Thread(() -> {
            String result = "fail";
            String error;
            String extra = "";
            try {
                JSONObject json = new JSONObject(charge);
                String channel = json.optString("channel");
                if (channel.length() == 0 || json.optJSONObject("credential") == null) {
                    error = "invalid_charge";
                } else if (!paidForTests) {
                    error = "channel_unavailable";
                    extra = "no payment service for channel " + channel + " here";
                } else {
                    error = "";
                    result = "success";
                }
            } catch (JSONException e) {
                error = "invalid_charge";
                extra = String.valueOf(e);
            }
            final Intent data = new Intent().putExtra("pay_result", result).putExtra("error_msg", error).putExtra("extra_msg", extra);
            final int resultCode = "success".equals(result) ? Activity.RESULT_OK : Activity.RESULT_CANCELED;
            new Handler(Looper.getMainLooper()).post(() -> {
                try {
                    onActivityResult(activity.getClass()).invoke(activity, REQUEST_CODE_PAYMENT, resultCode, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            });
        }, "payment").start();
    }

    private static Method onActivityResult(Class<?> type) throws NoSuchMethodException {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException ignored) {
                // declared higher up
            }
        }
        throw new NoSuchMethodException("onActivityResult");
    }
}
