/*
 * Wires the views of one unusable-coupon row into an AViewHolder's fields by id, and clears them
 * again later. The constructor runs once per holder on the UI thread. unbind releases the
 * references and may be called only once, because the first call drops the held target.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CouponActivity$MyAdapter$AViewHolder_ViewBinding implements Unbinder {
  private CouponActivity.MyAdapter.AViewHolder target;

  @UiThread
  public CouponActivity$MyAdapter$AViewHolder_ViewBinding(CouponActivity.MyAdapter.AViewHolder target,
      View source) {
    this.target = target;

    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tip, "field 'tvCouponTip'", TextView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The dotted line is looked up as a plain View, so any view type under that id is accepted.
    target.dottedLine = Utils.findRequiredView(source, R.id.dotted_line, "field 'dottedLine'");
    target.tvCouponCause = Utils.findRequiredViewAsType(source, R.id.tv_coupon_cause, "field 'tvCouponCause'", TextView.class);
    target.ll_course = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'll_course'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity.MyAdapter.AViewHolder target = this.target;
    // A second unbind finds the target already null and fails here instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCouponPrice = null;
    target.tvCouponTip = null;
    target.tvCouponTitle = null;
    target.tvEndTime = null;
    target.dottedLine = null;
    target.tvCouponCause = null;
    target.ll_course = null;
  }
}
