/*
 * A JPTabBar subclass whose two constructors and page-selected callback only forward to JPTabBar
 * and add no behavior of their own.
 */
package com.calsavik.jnx.utils;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.jpeng.jptabbar.JPTabBar;

/**
 * 基于 JPTabBar 的 TabBar
 *
 */

public class YXTabBar extends JPTabBar {
    public YXTabBar(Context context) {
        super(context);
    }

    public YXTabBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }

}
