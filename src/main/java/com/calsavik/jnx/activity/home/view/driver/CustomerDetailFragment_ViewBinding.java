/*
 * Wires CustomerDetailFragment to its layout. It finds the required view_page view, casts it into
 * the fragment's viewPage field and registers a page listener that forwards only page selections
 * to onViewPageSelected. unbind reverses both steps by clearing the field and removing the
 * listener, and a second unbind throws IllegalStateException.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;
import com.calsavik.jnx.views.CustomerViewPage;

public class CustomerDetailFragment_ViewBinding implements Unbinder {
  private CustomerDetailFragment target;

  private View viewPageView;
  private ViewPager.OnPageChangeListener viewPageOnPageChangeListener;

  @UiThread
  public CustomerDetailFragment_ViewBinding(final CustomerDetailFragment target, View source) {
    this.target = target;

    View view;
    // Fails with a descriptive error if the layout has no view_page.
    view = Utils.findRequiredView(source, R.id.view_page, "field 'viewPage' and method 'onViewPageSelected'");
    target.viewPage = Utils.castView(view, R.id.view_page, "field 'viewPage'", CustomerViewPage.class);
    viewPageView = view;
    // Scroll and scroll-state events are ignored; the listener is kept in a field so unbind can
    // remove this exact instance.
    viewPageOnPageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageSelected(int position) {
        target.onViewPageSelected(position);
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    ((ViewPager) view).addOnPageChangeListener(viewPageOnPageChangeListener);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomerDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPage = null;

    ((ViewPager) viewPageView).removeOnPageChangeListener(viewPageOnPageChangeListener);
    viewPageOnPageChangeListener = null;
    viewPageView = null;
  }
}
