/*
 * Binds CouponActivity's coupon list, its no-coupon frame and that frame's text by id, and nulls
 * them in unbind. Each view is required and checked against its class, so a layout that lacks one
 * fails while binding.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CouponActivity_ViewBinding implements Unbinder {
  private CouponActivity target;

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target) {
    // The decor view is the root, so the content view must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CouponActivity_ViewBinding(CouponActivity target, View source) {
    this.target = target;

    target.ryCoupons = Utils.findRequiredViewAsType(source, R.id.ry_coupons, "field 'ryCoupons'", RecyclerView.class);
    target.flNoUserCoupon = Utils.findRequiredViewAsType(source, R.id.fl_no_user_coupon, "field 'flNoUserCoupon'", FrameLayout.class);
    target.tvNoUserCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_user_coupon, "field 'tvNoUserCoupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity target = this.target;
    // target serves as the bound flag: null means the bindings are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryCoupons = null;
    target.flNoUserCoupon = null;
    target.tvNoUserCoupon = null;
  }
}
