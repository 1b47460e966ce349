/*
 * Fills CustomerPayActivity's view fields from the layout and clears them again, pairing with the
 * ButterKnife.bind call in that activity's initView. The constructor looks up each field's view by
 * id and type, and unbind nulls the same fields in the same order. An instance can be unbound only
 * once.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CustomerPayActivity_ViewBinding implements Unbinder {
  private CustomerPayActivity target;

  @UiThread
  public CustomerPayActivity_ViewBinding(CustomerPayActivity target) {
    // Searches the activity's whole window, starting at its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerPayActivity_ViewBinding(CustomerPayActivity target, View source) {
    // Kept so unbind can reach the same activity later.
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has another type; the
    // quoted text names the field in that error.
    target.ivStart = Utils.findRequiredViewAsType(source, R.id.iv_start, "field 'ivStart'", ImageView.class);
    target.tvStartDestination = Utils.findRequiredViewAsType(source, R.id.tv_start_destination, "field 'tvStartDestination'", TextView.class);
    target.rlDirection = Utils.findRequiredViewAsType(source, R.id.rl_direction, "field 'rlDirection'", RelativeLayout.class);
    target.ivEnd = Utils.findRequiredViewAsType(source, R.id.iv_end, "field 'ivEnd'", ImageView.class);
    target.tvEndDestination = Utils.findRequiredViewAsType(source, R.id.tv_end_destination, "field 'tvEndDestination'", TextView.class);
    target.rlEndDirection = Utils.findRequiredViewAsType(source, R.id.rl_end_direction, "field 'rlEndDirection'", RelativeLayout.class);
    target.tvRouterJuli = Utils.findRequiredViewAsType(source, R.id.tv_router_juli, "field 'tvRouterJuli'", TextView.class);
    target.tvRouterPrice = Utils.findRequiredViewAsType(source, R.id.tv_router_price, "field 'tvRouterPrice'", TextView.class);
    target.tvRouterCoupon = Utils.findRequiredViewAsType(source, R.id.tv_router_coupon, "field 'tvRouterCoupon'", TextView.class);
    target.flCoupon = Utils.findRequiredViewAsType(source, R.id.fl_coupon, "field 'flCoupon'", FrameLayout.class);
    target.tvWxPay = Utils.findRequiredViewAsType(source, R.id.tv_wx_pay, "field 'tvWxPay'", TextView.class);
    target.tvAliPay = Utils.findRequiredViewAsType(source, R.id.tv_ali_pay, "field 'tvAliPay'", TextView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.tvEndPrice = Utils.findRequiredViewAsType(source, R.id.tv_end_price, "field 'tvEndPrice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerPayActivity target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the binder no longer references the activity even while its
    // fields are being cleared.
    this.target = null;

    // Every bound field is nulled so the activity keeps no view references after unbinding.
    target.ivStart = null;
    target.tvStartDestination = null;
    target.rlDirection = null;
    target.ivEnd = null;
    target.tvEndDestination = null;
    target.rlEndDirection = null;
    target.tvRouterJuli = null;
    target.tvRouterPrice = null;
    target.tvRouterCoupon = null;
    target.flCoupon = null;
    target.tvWxPay = null;
    target.tvAliPay = null;
    target.btnDone = null;
    target.tvEndPrice = null;
  }
}
