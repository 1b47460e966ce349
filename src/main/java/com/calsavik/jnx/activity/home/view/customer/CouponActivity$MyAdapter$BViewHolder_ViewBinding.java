/*
 * Fills a BViewHolder's fields from a usable-coupon row by id and nulls them again on unbind. The
 * lookups go through ButterKnife's required-view helpers, so a layout that lacks any of these ids
 * fails when the binding is built rather than at first use.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CouponActivity$MyAdapter$BViewHolder_ViewBinding implements Unbinder {
  private CouponActivity.MyAdapter.BViewHolder target;

  @UiThread
  public CouponActivity$MyAdapter$BViewHolder_ViewBinding(CouponActivity.MyAdapter.BViewHolder target,
      View source) {
    this.target = target;

    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvCouponTip = Utils.findRequiredViewAsType(source, R.id.tv_coupon_tip, "field 'tvCouponTip'", TextView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    // The state image is the one view this row has that the unusable row lacks.
    target.ivCouponState = Utils.findRequiredViewAsType(source, R.id.iv_coupon_state, "field 'ivCouponState'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CouponActivity.MyAdapter.BViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is cleared before the fields are nulled, so a repeated call throws above
    // and each binding is released at most once.
    this.target = null;

    target.tvCouponPrice = null;
    target.tvCouponTip = null;
    target.tvCouponTitle = null;
    target.tvEndTime = null;
    target.ivCouponState = null;
  }
}
