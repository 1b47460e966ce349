/*
 * Looks up each view in a customer trip-result screen's layout by resource ID and assigns it to
 * the matching field of the activity, then later drops those references. Either constructor
 * performs every lookup at once, so the layout must already be inflated when it runs. unbind()
 * reverses the work: it nulls the same fields and clears the stored activity, and it can succeed
 * only once per binding. Between those two calls, the activity's view fields point into the bound
 * hierarchy.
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
import com.calsavik.jnx.views.ImageViewBorder;

/**
 * Owns the link between one activity and its views, and the target field doubles as the "still
 * bound" flag that unbind() checks.
 */
public class CustomerStartResultActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind(), then null for good; a second unbind()
   * relies on this to detect the repeat.
   */
  private CustomerStartResultActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must be set
   * before this runs or the required lookups below will fail.
   */
  @UiThread
  public CustomerStartResultActivity_ViewBinding(CustomerStartResultActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds every field in one pass against the given root; a missing ID or a view of the wrong
   * class stops construction with an exception, leaving earlier fields assigned and later ones
   * untouched.
   */
  @UiThread
  public CustomerStartResultActivity_ViewBinding(CustomerStartResultActivity target, View source) {
    this.target = target;

    // The quoted field description is only used to build the error message when the lookup fails,
    // so it should be kept in step with the field name if that is renamed.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mapView'", MapView.class);
    target.flBack = Utils.findRequiredViewAsType(source, R.id.fl_back, "field 'flBack'", FrameLayout.class);
    target.tvStartDestination = Utils.findRequiredViewAsType(source, R.id.tv_start_destination, "field 'tvStartDestination'", TextView.class);
    target.tvEndDestination = Utils.findRequiredViewAsType(source, R.id.tv_end_destination, "field 'tvEndDestination'", TextView.class);
    target.tvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'tvPwd'", TextView.class);
    // Looked up without a class check, so any view with this ID is accepted and the field is typed
    // as a plain View.
    target.vMsgDot = Utils.findRequiredView(source, R.id.v_msg_dot, "field 'vMsgDot'");
    target.flMessage = Utils.findRequiredViewAsType(source, R.id.fl_message, "field 'flMessage'", FrameLayout.class);
    target.flMore = Utils.findRequiredViewAsType(source, R.id.fl_more, "field 'flMore'", FrameLayout.class);
    target.rlTopNav = Utils.findRequiredViewAsType(source, R.id.rl_topNav, "field 'rlTopNav'", RelativeLayout.class);
    // Cast to Button, so the layout element with this ID must be a Button or a subclass of it, or
    // binding fails here.
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.rlDone = Utils.findRequiredViewAsType(source, R.id.rl_done, "field 'rlDone'", RelativeLayout.class);
    target.btnLocation = Utils.findRequiredViewAsType(source, R.id.btn_location, "field 'btnLocation'", Button.class);
    target.btnNav = Utils.findRequiredViewAsType(source, R.id.btn_nav, "field 'btnNav'", Button.class);
    target.ivSeatA = Utils.findRequiredViewAsType(source, R.id.iv_seat_a, "field 'ivSeatA'", ImageView.class);
    target.ivSeatD = Utils.findRequiredViewAsType(source, R.id.iv_seat_d, "field 'ivSeatD'", ImageView.class);
    target.ivSeatC = Utils.findRequiredViewAsType(source, R.id.iv_seat_c, "field 'ivSeatC'", ImageView.class);
    target.ivSeatB = Utils.findRequiredViewAsType(source, R.id.iv_seat_b, "field 'ivSeatB'", ImageView.class);
    target.llFiveSeat = Utils.findRequiredViewAsType(source, R.id.ll_five_seat, "field 'llFiveSeat'", LinearLayout.class);
    // The seven-seat lookups run alongside the five-seat ones above, so both seat groups must
    // exist in the same layout even if only one is shown at a time.
    target.ivSeatASeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_a_seven, "field 'ivSeatASeven'", ImageView.class);
    target.ivSeatDSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_d_seven, "field 'ivSeatDSeven'", ImageView.class);
    target.ivSeatBSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_b_seven, "field 'ivSeatBSeven'", ImageView.class);
    target.ivSeatGSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_g_seven, "field 'ivSeatGSeven'", ImageView.class);
    target.ivSeatFSeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_f_seven, "field 'ivSeatFSeven'", ImageView.class);
    target.ivSeatESeven = Utils.findRequiredViewAsType(source, R.id.iv_seat_e_seven, "field 'ivSeatESeven'", ImageView.class);
    target.llFiveSeven = Utils.findRequiredViewAsType(source, R.id.ll_five_seven, "field 'llFiveSeven'", LinearLayout.class);
    // Cast to the app's CountDownView class, so replacing that widget in the layout with a stock
    // view would make this lookup throw.
    target.roundProgressBar = Utils.findRequiredViewAsType(source, R.id.roundProgressBar, "field 'roundProgressBar'", CountDownView.class);
    target.rlCustomTime = Utils.findRequiredViewAsType(source, R.id.rl_custom_time, "field 'rlCustomTime'", RelativeLayout.class);
    target.ivCarIcon = Utils.findRequiredViewAsType(source, R.id.iv_car_icon, "field 'ivCarIcon'", ImageView.class);
    target.tvCarName = Utils.findRequiredViewAsType(source, R.id.tv_car_name, "field 'tvCarName'", TextView.class);
    target.tvCarType = Utils.findRequiredViewAsType(source, R.id.tv_car_type, "field 'tvCarType'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.tvCarNumber = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tvCarNumber'", TextView.class);
    target.ivPicHead = Utils.findRequiredViewAsType(source, R.id.iv_pic_head, "field 'ivPicHead'", ImageView.class);
    target.ivGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'ivGold'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivTopMale = Utils.findRequiredViewAsType(source, R.id.iv_top_male, "field 'ivTopMale'", ImageView.class);
    target.ivLuggage = Utils.findRequiredViewAsType(source, R.id.iv_luggage, "field 'ivLuggage'", ImageView.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'ivPet'", ImageView.class);
    target.ivBaby = Utils.findRequiredViewAsType(source, R.id.iv_baby, "field 'ivBaby'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.btnShowCheck = Utils.findRequiredViewAsType(source, R.id.btn_show_check, "field 'btnShowCheck'", Button.class);
    target.llCenterContent = Utils.findRequiredViewAsType(source, R.id.ll_center_content, "field 'llCenterContent'", LinearLayout.class);
    target.flContent = Utils.findRequiredViewAsType(source, R.id.fl_content, "field 'flContent'", FrameLayout.class);
    target.flOrderContainer = Utils.findRequiredViewAsType(source, R.id.fl_order_container, "field 'flOrderContainer'", FrameLayout.class);
    target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    target.llOrderDetail = Utils.findRequiredViewAsType(source, R.id.ll_order_detail, "field 'llOrderDetail'", LinearLayout.class);
    // The lookup casts to TextView, so any TextView subclass with this ID (a Button included)
    // satisfies it.
    target.btnBottomTip = Utils.findRequiredViewAsType(source, R.id.btn_bottom_tip, "field 'btnBottomTip'", TextView.class);
    target.llBottomTip = Utils.findRequiredViewAsType(source, R.id.ll_bottom_tip, "field 'llBottomTip'", LinearLayout.class);
    target.tvBottomTip = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tip, "field 'tvBottomTip'", TextView.class);
    // The field name does not follow the resource ID here, so renaming either side means editing
    // this line and the matching description string.
    target.topView = Utils.findRequiredViewAsType(source, R.id.fl_top_view, "field 'topView'", FrameLayout.class);
    // Passenger icons are cast to ImageViewBorder while the driver icons next to them are cast to
    // plain ImageView, so each layout element must match the class its own line expects.
    target.ivIconA = Utils.findRequiredViewAsType(source, R.id.iv_icon_a, "field 'ivIconA'", ImageViewBorder.class);
    target.ivIconDriver = Utils.findRequiredViewAsType(source, R.id.iv_icon_driver, "field 'ivIconDriver'", ImageView.class);
    target.ivIconD = Utils.findRequiredViewAsType(source, R.id.iv_icon_d, "field 'ivIconD'", ImageViewBorder.class);
    target.ivIconC = Utils.findRequiredViewAsType(source, R.id.iv_icon_c, "field 'ivIconC'", ImageViewBorder.class);
    target.ivIconB = Utils.findRequiredViewAsType(source, R.id.iv_icon_b, "field 'ivIconB'", ImageViewBorder.class);
    target.ivIconASeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_a_seven, "field 'ivIconASeven'", ImageViewBorder.class);
    // Same split as the five-seat icons: the driver icon stays a plain ImageView while passengers
    // B, D, E, F and G use the bordered class.
    target.ivIconDriverSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_driver_seven, "field 'ivIconDriverSeven'", ImageView.class);
    target.ivIconDSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_d_seven, "field 'ivIconDSeven'", ImageViewBorder.class);
    target.ivIconBSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_b_seven, "field 'ivIconBSeven'", ImageViewBorder.class);
    target.ivIconGSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_g_seven, "field 'ivIconGSeven'", ImageViewBorder.class);
    target.ivIconFSeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_f_seven, "field 'ivIconFSeven'", ImageViewBorder.class);
    target.ivIconESeven = Utils.findRequiredViewAsType(source, R.id.iv_icon_e_seven, "field 'ivIconESeven'", ImageViewBorder.class);
    // Cast to LinearLayout, so the element with this ID must be a LinearLayout or subclass
    // whatever its field name suggests.
    target.rlRightView = Utils.findRequiredViewAsType(source, R.id.rl_right_view, "field 'rlRightView'", LinearLayout.class);
    // Like vMsgDot, bound without a type check and assigned as a plain View.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  /**
   * Releases every view reference that the constructor set, so the activity no longer holds the
   * hierarchy; fields read after this return null.
   */
  @Override
  @CallSuper
  public void unbind() {
    // Copies the target into a local first so the field can be cleared before the nulling below,
    // while the local still reaches the activity.
    CustomerStartResultActivity target = this.target;
    // A repeated call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the field before touching the views means that even if a later step failed, this
    // binding would still count as released.
    this.target = null;

    // Each field assigned in the constructor is reset here in the same order; a field added to the
    // constructor must also be added to this list, or its view stays referenced after unbinding.
    target.mapView = null;
    target.flBack = null;
    target.tvStartDestination = null;
    target.tvEndDestination = null;
    target.tvPwd = null;
    target.vMsgDot = null;
    target.flMessage = null;
    target.flMore = null;
    target.rlTopNav = null;
    target.btnDone = null;
    target.rlDone = null;
    target.btnLocation = null;
    target.btnNav = null;
    target.ivSeatA = null;
    target.ivSeatD = null;
    target.ivSeatC = null;
    target.ivSeatB = null;
    target.llFiveSeat = null;
    target.ivSeatASeven = null;
    target.ivSeatDSeven = null;
    target.ivSeatBSeven = null;
    target.ivSeatGSeven = null;
    target.ivSeatFSeven = null;
    target.ivSeatESeven = null;
    target.llFiveSeven = null;
    target.roundProgressBar = null;
    target.rlCustomTime = null;
    target.ivCarIcon = null;
    target.tvCarName = null;
    target.tvCarType = null;
    target.tvCarInfo = null;
    target.tvCarNumber = null;
    target.ivPicHead = null;
    target.ivGold = null;
    target.tvName = null;
    target.ivTopMale = null;
    target.ivLuggage = null;
    target.ivPet = null;
    target.ivBaby = null;
    target.tvTip = null;
    target.tvPrice = null;
    target.btnShowCheck = null;
    target.llCenterContent = null;
    target.flContent = null;
    target.flOrderContainer = null;
    target.ivArrow = null;
    target.llOrderDetail = null;
    target.btnBottomTip = null;
    target.llBottomTip = null;
    target.tvBottomTip = null;
    target.topView = null;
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
    target.rlRightView = null;
    // The last reset mirrors the last lookup, closing the one-to-one pairing between bind and
    // unbind steps.
    target.vLine = null;
  }
}
