/*
 * Keeps one progress dialog per activity in a weak map, so an entry can go once its activity is no
 * longer referenced; getInstance is synchronized so concurrent first calls share one object.
 * showDialog builds the dialog on first use and shows it; hideDialog dismisses it if visible.
 */
package com.galvitra.dpxlibrary.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * 加载中对话框, 每个Activity一个
 */
public class LoadingDialog {

    private static final Map<Activity, LoadingDialog> dialogs = new WeakHashMap<>();

    private final Activity activity;
    private Dialog dialog;

    private LoadingDialog(Activity activity) {
        this.activity = activity;
    }

    public static synchronized LoadingDialog getInstance(Activity activity) {
        LoadingDialog loadingDialog = dialogs.get(activity);
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(activity);
            dialogs.put(activity, loadingDialog);
        }
        return loadingDialog;
    }

    public void showDialog() {
        // Skips a finishing activity and a dialog already on screen, so repeated calls don't stack
        // dialogs.
        if (activity.isFinishing() || (dialog != null && dialog.isShowing())) {
            return;
        }
        if (dialog == null) {
            dialog = new Dialog(activity);
            // Neither back nor an outside tap closes it; only hideDialog does.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(new ProgressBar(activity));
            if (dialog.getWindow() != null) {
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
        dialog.show();
    }

    public void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
