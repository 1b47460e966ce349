/*
 * Shows one auto-closing text dialog per activity, kept in a weak map. showMessage runs show on
 * the main thread, posting to it from other threads; show builds the dialog on first use, sets the
 * text, shows it and restarts a DelayTime timer that dismisses it.
 */
package com.galvitra.dpxlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 文字提示对话框, 显示 DelayTime 毫秒后自动关闭; 任意线程可调用
 */
public class TextDialog {

    /**
     * 提示显示的时长(毫秒)
     */
    public static final int DelayTime = 2000;

    private static final Map<Activity, TextDialog> dialogs = new WeakHashMap<>();

    private final Activity activity;
    /**
     * Bound to the main looper, so posted show and dismiss calls run on the UI thread, whatever
     * thread made this object.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Dialog dialog;
    private TextView textView;

    private TextDialog(Activity activity) {
        this.activity = activity;
    }

    public static synchronized TextDialog getInstance(Activity activity) {
        TextDialog textDialog = dialogs.get(activity);
        if (textDialog == null) {
            textDialog = new TextDialog(activity);
            dialogs.put(activity, textDialog);
        }
        return textDialog;
    }

    private final Runnable dismiss = new Runnable() {
        @Override
        public void run() {
            if (dialog.isShowing() && !activity.isFinishing()) {
                dialog.dismiss();
            }
        }
    };

    public void showMessage(final String message) {
        // On the main thread the text is shown at once, without a post.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(message);
        } else {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    show(message);
                }
            });
        }
    }

    private void show(String message) {
        if (activity.isFinishing()) {
            return;
        }
        if (dialog == null) {
            int padding = DisplayUtils.dip2px(activity, 20);
            textView = new TextView(activity);
            textView.setGravity(Gravity.CENTER);
            textView.setPadding(padding, padding, padding, padding);
            dialog = new Dialog(activity);
            dialog.setContentView(textView);
        }
        textView.setText(message);
        dialog.show();
        // Removing the pending dismiss restarts the timer: a message shown 1.5 s after another
        // stays the full 2 s instead of closing after 0.5 s.
        handler.removeCallbacks(dismiss);
        handler.postDelayed(dismiss, DelayTime);
    }
}
