/*
 * Looks up the main tab screen's root layout, tab bar, pager and divider by id and stores them in
 * MainTabBarActivity's fields, and unbind clears them again. Each lookup is required and checks
 * the view's class. A layout that lacks one of these ids therefore fails in the constructor
 * instead of leaving a null field.
 */
package com.calsavik.jnx.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;
import com.calsavik.jnx.utils.NoScrollViewPager;
import com.calsavik.jnx.utils.YXTabBar;

public class MainTabBarActivity_ViewBinding implements Unbinder {
  private MainTabBarActivity target;

  @UiThread
  public MainTabBarActivity_ViewBinding(MainTabBarActivity target) {
    // The one-argument form searches the window's decor view, so the activity's content view must
    // already be set when it runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainTabBarActivity_ViewBinding(MainTabBarActivity target, View source) {
    this.target = target;

    target.activityMainTabBar = Utils.findRequiredViewAsType(source, R.id.activity_main_tab_bar, "field 'activityMainTabBar'", RelativeLayout.class);
    target.tabbar = Utils.findRequiredViewAsType(source, R.id.tabbar, "field 'tabbar'", YXTabBar.class);
    target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", NoScrollViewPager.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    MainTabBarActivity target = this.target;
    // A second unbind throws instead of doing nothing, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.activityMainTabBar = null;
    target.tabbar = null;
    target.vp = null;
    target.vLine = null;
  }
}
