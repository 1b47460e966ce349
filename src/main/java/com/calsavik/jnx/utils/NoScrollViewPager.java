/*
 * A ViewPager with swipe paging switched off by default: while noScroll is set, both touch
 * handlers report the event as unhandled, so pages change only through setCurrentItem. An optional
 * SelectedTab listener can veto each programmatic page change before ViewPager acts on it.
 */
package com.calsavik.jnx.utils;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * Desc:禁止滑动的ViewPager
 */

public class NoScrollViewPager extends ViewPager {

	/**
	 * Starts true, so swiping stays off until setNoScroll(false) is called.
	 */
	private boolean noScroll = true;
	private NoScrollViewPager.SelectedTab selectedTab;
	
	public NoScrollViewPager(Context context) {
		super(context);
	}
	public NoScrollViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPager setNoScroll(boolean noScroll) {
		this.noScroll = noScroll;
		return null;
	}

	@Override
	public void scrollTo(int x, int y) {
		super.scrollTo(x, y);
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		return super.onTouchEvent(ev);
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (noScroll)
			return false;
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public void setCurrentItem(int item, boolean smoothScroll) {
		if (selectedTab!=null){
			// A false answer from the listener returns early and leaves the current page
			// unchanged.
			if(!selectedTab.setSelectTab(item)){
				return;
			}
			super.setCurrentItem(item, smoothScroll);
		}
		super.setCurrentItem(item, smoothScroll);
	}

	@Override
	public void setCurrentItem(int item) {
		if (selectedTab!=null){
			if(!selectedTab.setSelectTab(item)){
				return;
			}
			super.setCurrentItem(item);
		}
		super.setCurrentItem(item);
	}
	/**
	 * Holds one listener only, so a later call replaces the earlier one.
	 */
	public void addSelectTabListener(NoScrollViewPager.SelectedTab s){
		selectedTab=s;
	}
	public interface SelectedTab {
		boolean setSelectTab(int selectedId);
	}
}
