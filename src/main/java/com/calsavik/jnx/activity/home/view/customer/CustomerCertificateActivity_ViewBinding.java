/*
 * Binds CustomerCertificateActivity's car number and seat number text views by id and clears them
 * in unbind. Both lookups are required and type-checked, so if either view is missing, binding
 * fails.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CustomerCertificateActivity_ViewBinding implements Unbinder {
  private CustomerCertificateActivity target;

  @UiThread
  public CustomerCertificateActivity_ViewBinding(CustomerCertificateActivity target) {
    // The decor view is the root, so the layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerCertificateActivity_ViewBinding(CustomerCertificateActivity target, View source) {
    this.target = target;

    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.tvSeatNumber = Utils.findRequiredViewAsType(source, R.id.tv_seat_number, "field 'tvSeatNumber'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCertificateActivity target = this.target;
    // Throws on a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCarNumber = null;
    target.tvSeatNumber = null;
  }
}
