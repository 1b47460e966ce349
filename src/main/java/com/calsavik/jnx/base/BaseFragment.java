/*
 * Gives fragments the same helpers as the activity bases. The snackbar, the result-code check and
 * the "1" flag test delegate to BaseActivity's static methods, so fragments and activities share
 * one rule set. The main-thread test, view inflation, colour lookup and a per-fragment click
 * throttle are local.
 */
package com.calsavik.jnx.base;

import android.os.Looper;
import android.os.SystemClock;
import android.support.annotation.ColorRes;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 应用Fragment基类; 子类在 onCreateView 里自己调用 initView / initData
 */
public abstract class BaseFragment extends Fragment {

    /**
     * 两次点击的最短间隔(毫秒)
     */
    private static final long CLICK_INTERVAL = 800;
    /**
     * Elapsed-realtime stamp of the last click let through; 0 means none yet.
     */
    private long lastClickTime;

    public abstract void initView(View view);

    public abstract void initData();

    public void showSnake(String msg) {
        View view = getView();
        // Falls back to the activity's content view when the fragment has no view of its own; with
        // neither, snake shows nothing.
        if (view == null && getActivity() != null) {
            view = getActivity().findViewById(android.R.id.content);
        }
        BaseActivity.snake(view, msg);
    }

    /**
     * Same rules as BaseActivity.isSuccess; safe on any thread (the message is posted to the main
     * thread).
     */
    public boolean isSuccess(Integer code, Object message) {
        return BaseActivity.checkCode(getActivity(), code, message);
    }

    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public View getViewFromId(@LayoutRes int resource, ViewGroup root) {
        // attachToRoot is false, so root only supplies layout parameters and the caller must add
        // the view.
        return LayoutInflater.from(getActivity()).inflate(resource, root, false);
    }

    public int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getActivity(), id);
    }

    /**
     * true 表示这次点击可以处理 (距上次处理的点击已超过间隔)
     */
    public boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        // Example: clicks at 1000, 1500 and 1900 ms; the first passes, the second is refused
        // without moving lastClickTime, and the third is 900 ms after the first and passes.
        if (lastClickTime != 0 && now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    /**
     * 仅 "1" 为 true
     */
    public boolean checkBool(String value) {
        return BaseActivity.checkBoolean(value);
    }
}
