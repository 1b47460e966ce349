/*
 * Looks up each view of the activity's layout by resource id and stores it into a matching field
 * of a PayEndMapActivity, then clears those fields again on unbind. The single-argument
 * constructor picks the window's decor view as the search root and hands off to the two-argument
 * constructor, which does all the lookups. The binding keeps a reference to its target so that
 * unbind() can reach the same fields later. unbind() may run only once per binding, and every
 * field it clears is one the constructor assigned.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.calsavik.jnx.R;
import com.calsavik.jnx.views.CountDownView;

/**
 * Implements ButterKnife's Unbinder, so the activity can hold this object and call unbind() when
 * its views should no longer be referenced.
 */
public class PayEndMapActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and reset to null by unbind(); a null value marks the binding as
   * already cleared.
   */
  private PayEndMapActivity target;

  /**
   * Searches the whole window by passing the decor view as the root, so the activity's content
   * view must already be set before this runs, or the required lookups will fail.
   */
  @UiThread
  public PayEndMapActivity_ViewBinding(PayEndMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts an explicit root view so callers can bind against any view tree; each lookup below
   * searches only beneath source.
   */
  @UiThread
  public PayEndMapActivity_ViewBinding(PayEndMapActivity target, View source) {
    // Kept before the lookups so unbind() can find the target; if a lookup throws, the binding is
    // not returned and unbind() never applies.
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is
    // absent under source or the view is not of the given class, so a layout change surfaces here
    // rather than as a later null pointer.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.mFlBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'mFlBack'", FrameLayout.class);
    target.mTvStartDestination = Utils.findRequiredViewAsType(source, R.id.tv_start_destination, "field 'mTvStartDestination'", TextView.class);
    target.mTvEndDestination = Utils.findRequiredViewAsType(source, R.id.tv_end_destination, "field 'mTvEndDestination'", TextView.class);
    target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
    target.mRlRightView = Utils.findRequiredViewAsType(source, R.id.rl_right_view, "field 'mRlRightView'", RelativeLayout.class);
    // Fetched with findRequiredView and no class check, so this field receives the plain View
    // found for the id, whatever its concrete type.
    target.mVMsgDot = Utils.findRequiredView(source, R.id.v_msg_dot, "field 'mVMsgDot'");
    target.mFlMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'mFlMessage'", FrameLayout.class);
    target.mFlMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'mFlMore'", FrameLayout.class);
    target.mRlTopNav = Utils.findRequiredViewAsType(source, R.id.rl_topNav, "field 'mRlTopNav'", RelativeLayout.class);
    target.mBtnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'mBtnLocation'", Button.class);
    target.mBtnNav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'mBtnNav'", Button.class);
    target.mFlAdditionContent = Utils.findRequiredViewAsType(source, R.id.fl_addition_content, "field 'mFlAdditionContent'", FrameLayout.class);
    target.mBtnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'mBtnDone'", Button.class);
    target.mButtonRl = Utils.findRequiredViewAsType(source, R.id.button_rl, "field 'mButtonRl'", RelativeLayout.class);
    target.mIvSeatA = Utils.findRequiredViewAsType(source, R.id.iv_seat_a, "field 'mIvSeatA'", ImageView.class);
    target.mIvIconA = Utils.findRequiredViewAsType(source, R.id.iv_icon_a, "field 'mIvIconA'", ImageView.class);
    target.mIvIconDriver = Utils.findRequiredViewAsType(source, R.id.iv_icon_driver, "field 'mIvIconDriver'", ImageView.class);
    target.mIvSeatD = Utils.findRequiredViewAsType(source, R.id.iv_seat_d, "field 'mIvSeatD'", ImageView.class);
    target.mIvIconD = Utils.findRequiredViewAsType(source, R.id.iv_icon_d, "field 'mIvIconD'", ImageView.class);
    target.mIvSeatC = Utils.findRequiredViewAsType(source, R.id.iv_seat_c, "field 'mIvSeatC'", ImageView.class);
    target.mIvIconC = Utils.findRequiredViewAsType(source, R.id.iv_icon_c, "field 'mIvIconC'", ImageView.class);
    target.mIvSeatB = Utils.findRequiredViewAsType(source, R.id.iv_seat_b, "field 'mIvSeatB'", ImageView.class);
    target.mIvIconB = Utils.findRequiredViewAsType(source, R.id.iv_icon_b, "field 'mIvIconB'", ImageView.class);
    // This container and the one bound as mLlFiveSeven each hold their own seat and icon image
    // views; both sets are looked up every time, so both must exist in the layout even if only one
    // is shown.
    target.mLlFiveSeat = Utils.findRequiredViewAsType(source, R.id.ll_five_seat, "field 'mLlFiveSeat'", LinearLayout.class);
    target.mIvSeatASeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_a_seven, "field 'mIvSeatASeven'", ImageView.class);
    target.mIvIconASeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_a_seven, "field 'mIvIconASeven'", ImageView.class);
    target.mIvIconDriverSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_driver_seven, "field 'mIvIconDriverSeven'", ImageView.class);
    target.mIvSeatDSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_d_seven, "field 'mIvSeatDSeven'", ImageView.class);
    target.mIvIconDSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_d_seven, "field 'mIvIconDSeven'", ImageView.class);
    target.mIvSeatBSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_b_seven, "field 'mIvSeatBSeven'", ImageView.class);
    target.mIvIconBSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_b_seven, "field 'mIvIconBSeven'", ImageView.class);
    target.mIvSeatGSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_g_seven, "field 'mIvSeatGSeven'", ImageView.class);
    target.mIvIconGSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_g_seven, "field 'mIvIconGSeven'", ImageView.class);
    target.mIvSeatFSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_f_seven, "field 'mIvSeatFSeven'", ImageView.class);
    target.mIvIconFSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_f_seven, "field 'mIvIconFSeven'", ImageView.class);
    target.mIvSeatESeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_e_seven, "field 'mIvSeatESeven'", ImageView.class);
    target.mIvIconESeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_e_seven, "field 'mIvIconESeven'", ImageView.class);
    target.mLlFiveSeven = Utils.findRequiredViewAsType(source, R.id.ll_five_seven, "field 'mLlFiveSeven'", LinearLayout.class);
    // Bound as the project's CountDownView type; the lookup fails if the view with this id is of
    // another class.
    target.mRoundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'mRoundProgressBar'", CountDownView.class);
    target.mRlCustomTime = Utils.findRequiredViewAsType(source, R.id.rl_custom_time, "field 'mRlCustomTime'", RelativeLayout.class);
    target.mLlCenterContent = Utils.findRequiredViewAsType(source, R.id.ll_center_content, "field 'mLlCenterContent'", LinearLayout.class);
    target.mFlContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'mFlContent'", FrameLayout.class);
    target.mActivitySelectCustom = Utils.findRequiredViewAsType(source, R.id.activity_select_custom, "field 'mActivitySelectCustom'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayEndMapActivity target = this.target;
    // Guards against a second call: after the first unbind() the stored target is null, so
    // repeating the call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding drops its own reference to the activity even though
    // the local copy is still used below.
    this.target = null;

    // Nulls the same fields, in the same order, that the constructor filled, so the activity stops
    // pointing at its views; code in the activity that reads these fields after unbind() will see
    // null.
    target.mapView = null;
    target.mFlBack = null;
    target.mTvStartDestination = null;
    target.mTvEndDestination = null;
    target.mTvPwd = null;
    target.mRlRightView = null;
    target.mVMsgDot = null;
    target.mFlMessage = null;
    target.mFlMore = null;
    target.mRlTopNav = null;
    target.mBtnLocation = null;
    target.mBtnNav = null;
    target.mFlAdditionContent = null;
    target.mBtnDone = null;
    target.mButtonRl = null;
    target.mIvSeatA = null;
    target.mIvIconA = null;
    target.mIvIconDriver = null;
    target.mIvSeatD = null;
    target.mIvIconD = null;
    target.mIvSeatC = null;
    target.mIvIconC = null;
    target.mIvSeatB = null;
    target.mIvIconB = null;
    target.mLlFiveSeat = null;
    target.mIvSeatASeven = null;
    target.mIvIconASeven = null;
    target.mIvIconDriverSeven = null;
    target.mIvSeatDSeven = null;
    target.mIvIconDSeven = null;
    target.mIvSeatBSeven = null;
    target.mIvIconBSeven = null;
    target.mIvSeatGSeven = null;
    target.mIvIconGSeven = null;
    target.mIvSeatFSeven = null;
    target.mIvIconFSeven = null;
    target.mIvSeatESeven = null;
    target.mIvIconESeven = null;
    target.mLlFiveSeven = null;
    target.mRoundProgressBar = null;
    target.mRlCustomTime = null;
    target.mLlCenterContent = null;
    target.mFlContent = null;
    target.mActivitySelectCustom = null;
  }
}
