/*
 * Adds a runtime switch to a ViewPager. While scrollble is false it neither intercepts nor handles
 * touches, so swipes never change the page; setScrollble takes effect from the next touch event.
 */
package com.calsavik.jnx.views;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomerViewPage extends ViewPager {

    //scrollble 参数控制是否滚动(true：启用  false：禁用)
    private boolean scrollble = true;

    public CustomerViewPage(Context context) {
        super(context);
    }

    public CustomerViewPage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to ViewPager, so no drag starts.
        if(!scrollble){
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves the touches to child views while paging is disabled.
        if(!scrollble){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public boolean isScrollble() {
        return scrollble;
    }

    public void setScrollble(boolean scrollble) {
        this.scrollble = scrollble;
    }
}
