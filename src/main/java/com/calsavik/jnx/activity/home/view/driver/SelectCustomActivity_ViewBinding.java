/*
 * Binds the Butter Knife view fields of SelectCustomActivity: the constructor looks up each view
 * by resource id under one root view, checks its type and stores it in the matching activity
 * field, and unbind() sets those fields back to null. The one-argument constructor uses the
 * window's decor view as the root, so the activity's layout must already be set when it runs. The
 * binding keeps the activity in its own target field, and unbind() clears that first, which is
 * what stops a second unbind from running. Each lookup is required, so any id missing from the
 * layout fails binding at once.
 */
package com.calsavik.jnx.activity.home.view.driver;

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
import com.calsavik.jnx.views.ImageViewBorder;

/**
 * Holds no views itself; every looked-up view goes straight into a field of the activity, so the
 * activity's fields must stay non-private for these assignments to compile.
 */
public class SelectCustomActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is non-null from construction until unbind(), and null afterwards.
   */
  private SelectCustomActivity target;

  @UiThread
  public SelectCustomActivity_ViewBinding(SelectCustomActivity target) {
    // Uses the whole window as the search root, so every id below is found anywhere in the
    // activity's content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCustomActivity_ViewBinding(SelectCustomActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
    // the view is not of the given class; the quoted text only feeds that message.
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.tvStartDestination = Utils.findRequiredViewAsType(source, R.id.tv_start_destination, "field 'tvStartDestination'", TextView.class);
    target.tvEndDestination = Utils.findRequiredViewAsType(source, R.id.tv_end_destination, "field 'tvEndDestination'", TextView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    // Only required to exist; the field is a plain View, so no type check is made.
    target.vMsgDot = Utils.findRequiredView(source, R.id.v_msg_dot, "field 'vMsgDot'");
    target.flMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'flMessage'", FrameLayout.class);
    target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", FrameLayout.class);
    target.ivSeatA = Utils.findRequiredViewAsType(source, R.id.iv_seat_a, "field 'ivSeatA'", ImageView.class);
    target.ivSeatD = Utils.findRequiredViewAsType(source, R.id.iv_seat_d, "field 'ivSeatD'", ImageView.class);
    target.ivSeatC = Utils.findRequiredViewAsType(source, R.id.iv_seat_c, "field 'ivSeatC'", ImageView.class);
    target.ivSeatB = Utils.findRequiredViewAsType(source, R.id.iv_seat_b, "field 'ivSeatB'", ImageView.class);
    // The id and the field name differ, so a rename of either side must keep this pairing.
    target.countDownView = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'countDownView'", CountDownView.class);
    target.ivRedDotTime = Utils.findRequiredViewAsType(source, R.id.iv_red_dot_time, "field 'ivRedDotTime'", ImageView.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    // The screen's root layout, found by its own id inside the decor view.
    target.activitySelectCustom = Utils.findRequiredViewAsType(source, R.id.activity_select_custom, "field 'activitySelectCustom'", RelativeLayout.class);
    target.llFiveSeat = Utils.findRequiredViewAsType(source, R.id.ll_five_seat, "field 'llFiveSeat'", LinearLayout.class);
    // The "Seven" views mirror the seat and icon views above under separate ids, and every one of
    // them must exist in the layout as well.
    target.ivSeatASeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_a_seven, "field 'ivSeatASeven'", ImageView.class);
    target.ivSeatDSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_d_seven, "field 'ivSeatDSeven'", ImageView.class);
    target.ivSeatBSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_b_seven, "field 'ivSeatBSeven'", ImageView.class);
    target.ivSeatGSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_g_seven, "field 'ivSeatGSeven'", ImageView.class);
    target.ivSeatFSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_f_seven, "field 'ivSeatFSeven'", ImageView.class);
    target.ivSeatESeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_e_seven, "field 'ivSeatESeven'", ImageView.class);
    target.llFiveSeven = Utils.findRequiredViewAsType(source, R.id.ll_five_seven, "field 'llFiveSeven'", LinearLayout.class);
    target.rlCustomTime = Utils.findRequiredViewAsType(source, R.id.rl_custom_time, "field 'rlCustomTime'", RelativeLayout.class);
    target.rlTopNav = Utils.findRequiredViewAsType(source, R.id.rl_topNav, "field 'rlTopNav'", RelativeLayout.class);
    target.llCenterContent = Utils.findRequiredViewAsType(source, R.id.ll_center_content, "field 'llCenterContent'", LinearLayout.class);
    target.flCustomContent = Utils.findRequiredViewAsType(source, R.id.fl_custom_content, "field 'flCustomContent'", FrameLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    // The map view is only looked up here; its lifecycle calls are not made by this binding.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.modelTipInfo = Utils.findRequiredViewAsType(source, R.id.model_tip_info, "field 'modelTipInfo'", LinearLayout.class);
    target.buttonRl = Utils.findRequiredViewAsType(source, R.id.button_rl, "field 'buttonRl'", RelativeLayout.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", Button.class);
    target.btnNav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'btnNav'", Button.class);
    target.flAdditionContent = Utils.findRequiredViewAsType(source, R.id.fl_addition_content, "field 'flAdditionContent'", FrameLayout.class);
    // These icons must be declared as ImageViewBorder in the layout, or the type check fails; the
    // driver icons on the next lines only need to be ImageView.
    target.ivIconA = Utils.findRequiredViewAsType(source, R.id.iv_icon_a, "field 'ivIconA'", ImageViewBorder.class);
    target.ivIconDriver = Utils.findRequiredViewAsType(source, R.id.iv_icon_driver, "field 'ivIconDriver'", ImageView.class);
    target.ivIconD = Utils.findRequiredViewAsType(source, R.id.iv_icon_d, "field 'ivIconD'", ImageViewBorder.class);
    target.ivIconC = Utils.findRequiredViewAsType(source, R.id.iv_icon_c, "field 'ivIconC'", ImageViewBorder.class);
    target.ivIconB = Utils.findRequiredViewAsType(source, R.id.iv_icon_b, "field 'ivIconB'", ImageViewBorder.class);
    target.ivIconASeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_a_seven, "field 'ivIconASeven'", ImageViewBorder.class);
    target.ivIconDriverSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_driver_seven, "field 'ivIconDriverSeven'", ImageView.class);
    target.ivIconDSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_d_seven, "field 'ivIconDSeven'", ImageViewBorder.class);
    target.ivIconBSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_b_seven, "field 'ivIconBSeven'", ImageViewBorder.class);
    target.ivIconGSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_g_seven, "field 'ivIconGSeven'", ImageViewBorder.class);
    target.ivIconFSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_f_seven, "field 'ivIconFSeven'", ImageViewBorder.class);
    target.ivIconESeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_e_seven, "field 'ivIconESeven'", ImageViewBorder.class);
    target.tvPwdTip = Utils.findRequiredViewAsType(source, R.id.tv_pwd_tip, "field 'tvPwdTip'", TextView.class);
    // The layout must declare a LinearLayout at this id, whatever the field's prefix suggests.
    target.rlRightView = Utils.findRequiredViewAsType(source, R.id.rl_right_view, "field 'rlRightView'", LinearLayout.class);
    target.tempImage = Utils.findRequiredViewAsType(source, R.id.temp_image, "field 'tempImage'", ImageViewBorder.class);
    // The field name and the id differ here too (topView vs fl_top_view).
    target.topView = Utils.findRequiredViewAsType(source, R.id.fl_top_view, "field 'topView'", FrameLayout.class);
  }

  /**
   * Must run on the UI thread after binding; subclasses that override it must call this version
   * too.
   */
  @Override
  @CallSuper
  public void unbind() {
    SelectCustomActivity target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clears the stored activity before the fields are nulled, so the guard above is already in
    // place even if a later step fails.
    this.target = null;

    // Nulls every field set in the constructor, dropping the activity's references to these views;
    // code that reads them after unbind() will see null.
    target.flBack = null;
    target.tvStartDestination = null;
    target.tvEndDestination = null;
    target.tvPwd = null;
    target.vMsgDot = null;
    target.flMessage = null;
    target.flMore = null;
    target.ivSeatA = null;
    target.ivSeatD = null;
    target.ivSeatC = null;
    target.ivSeatB = null;
    target.countDownView = null;
    target.ivRedDotTime = null;
    target.btnDone = null;
    target.activitySelectCustom = null;
    target.llFiveSeat = null;
    target.ivSeatASeven = null;
    target.ivSeatDSeven = null;
    target.ivSeatBSeven = null;
    target.ivSeatGSeven = null;
    target.ivSeatFSeven = null;
    target.ivSeatESeven = null;
    target.llFiveSeven = null;
    target.rlCustomTime = null;
    target.rlTopNav = null;
    target.llCenterContent = null;
    target.flCustomContent = null;
    target.flContent = null;
    target.mapView = null;
    target.modelTipInfo = null;
    target.buttonRl = null;
    target.btnLocation = null;
    target.btnNav = null;
    target.flAdditionContent = null;
    target.ivIconA = null;
    target.ivIconDriver = null;
    target.ivIconD = null;
    target.ivIconC = null;
    target.ivIconB = null;
    target.ivIconASeven = null;
    target.ivIconDriverSeven = null;
    target.ivIconDSeven = null;
    target.ivIconBSeven = null;
    target.ivIconGSeven = null;
    target.ivIconFSeven = null;
    target.ivIconESeven = null;
    target.tvPwdTip = null;
    target.rlRightView = null;
    target.tempImage = null;
    target.topView = null;
  }
}
