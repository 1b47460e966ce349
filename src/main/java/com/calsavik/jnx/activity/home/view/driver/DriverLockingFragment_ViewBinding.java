/*
 * Binds DriverLockingFragment's price text view by id and sends its clicks to the fragment's
 * onClick through a debouncing listener. The view is also kept here so that unbind can remove the
 * listener as well as null the field.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class DriverLockingFragment_ViewBinding implements Unbinder {
  private DriverLockingFragment target;

  private View tvPriceView;

  @UiThread
  public DriverLockingFragment_ViewBinding(final DriverLockingFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_price, "field 'mTvPrice' and method 'onClick'");
    target.mTvPrice = Utils.castView(view, R.id.tv_price, "field 'mTvPrice'", TextView.class);
    tvPriceView = view;
    // DebouncingOnClickListener drops clicks that follow too closely on the previous one, so a
    // quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DriverLockingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvPrice = null;

    // Removing the listener drops the anonymous listener, which holds a reference to the fragment.
    tvPriceView.setOnClickListener(null);
    tvPriceView = null;
  }
}
