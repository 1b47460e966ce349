package com.calsavik.jnx.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.galvitra.dpxlibrary.base.DPXBaseActivity;
import com.galvitra.dpxlibrary.utils.TextDialog;

/**
 * 应用Activity基类
 */
public abstract class BaseActivity extends DPXBaseActivity {

    /**
     * 后台业务码: 有未支付订单 / 行程已结束 / 所选乘客均未锁定; 提示后仍算通过
     */
    public static final int CODE_UNPAID_ORDER = 160001;
    public static final int CODE_JOURNEY_OVER = 170006;
    static final int CODE_NONE_LOCKED = 170001;

    public void showSnake(String msg) {
        snake(findViewById(android.R.id.content), msg);
    }

    public boolean isSuccess(Integer code, Object message) {
        return checkCode(this, code, message);
    }

    /**
     * 超过确认时间时震动提示
     */
    public void startVibrator() {
        vibrate(this);
    }

    /**
     * Plain request codes reach only the activity, so every added fragment, and their children,
     * get the result too. Codes of a fragment's own request (upper 16 bits set) the support library
     * already delivers to that fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode >> 16) == 0) {
            forwardResult(getSupportFragmentManager(), requestCode, resultCode, data);
        }
    }

    private static void forwardResult(FragmentManager manager, int requestCode, int resultCode, Intent data) {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment != null && fragment.isAdded()) {
                fragment.onActivityResult(requestCode, resultCode, data);
                forwardResult(fragment.getChildFragmentManager(), requestCode, resultCode, data);
            }
        }
    }

    /**
     * SUCCESS passes silently; the unpaid-order, journey-over and none-locked codes show their
     * message and pass; any other code shows its message and fails; a missing code fails. The
     * message (any object, shown as text; none when null) is shown on the main thread, so this may
     * run on any thread.
     */
    static boolean checkCode(Activity activity, Integer code, Object message) {
        if (code == null) {
            return false;
        }
        if (code == C.network.SUCCESS) {
            return true;
        }
        if (activity != null && message != null) {
            TextDialog.getInstance(activity).showMessage(String.valueOf(message));
        }
        return code == CODE_UNPAID_ORDER || code == CODE_JOURNEY_OVER || code == CODE_NONE_LOCKED;
    }

    static void snake(View view, String msg) {
        if (view != null) {
            Snackbar.make(view, msg, Snackbar.LENGTH_SHORT).show();
        }
    }

    static void vibrate(Context context) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.vibrate(500);
        }
    }

    static boolean checkBoolean(String value) {
        return "1".equals(value);
    }
}
