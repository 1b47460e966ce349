/*
 * Binds CustomerListFragment's rvCustoms field to the required rv_customs RecyclerView in the
 * given view, and unbind clears that field; calling unbind twice throws IllegalStateException.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CustomerListFragment_ViewBinding implements Unbinder {
  private CustomerListFragment target;

  @UiThread
  public CustomerListFragment_ViewBinding(CustomerListFragment target, View source) {
    this.target = target;

    target.rvCustoms = Utils.findRequiredViewAsType(source, R.id.rv_customs, "field 'rvCustoms'", RecyclerView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    CustomerListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so a repeated unbind fails at the check above.
    this.target = null;

    target.rvCustoms = null;
  }
}
