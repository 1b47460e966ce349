/*
 * Looks up each of the row's twelve child views by layout id, checks its type, and stores it in
 * the matching field of a MoveSeatAdpter.MyViewHolder. unbind later nulls those same fields. The
 * constructor must run before unbind, and unbind may run only once per binding.
 */
package com.calsavik.jnx.activity.home.view.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class MoveSeatAdpter$MyViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being filled, kept only so that unbind can clear it; it is null after unbind.
   */
  private MoveSeatAdpter.MyViewHolder target;

  @UiThread
  public MoveSeatAdpter$MyViewHolder_ViewBinding(MoveSeatAdpter.MyViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not under source or the view is not of the given
    // class, and the quoted field name goes into that error message. The layout inflated for the
    // row must therefore contain every id listed here.
    target.frameLayout = Utils.findRequiredViewAsType(source, R.id.fl_center_view, "field 'frameLayout'", FrameLayout.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.ivPicHead = Utils.findRequiredViewAsType(source, R.id.iv_pic_head, "field 'ivPicHead'", ImageView.class);
    target.ivGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'ivGold'", ImageView.class);
    target.tvPassPrice = Utils.findRequiredViewAsType(source, R.id.tv_pass_price, "field 'tvPassPrice'", TextView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivTopMale = Utils.findRequiredViewAsType(source, R.id.iv_top_male, "field 'ivTopMale'", ImageView.class);
    target.ivLuggage = Utils.findRequiredViewAsType(source, R.id.iv_luggage, "field 'ivLuggage'", ImageView.class);
    target.ivPet = Utils.findRequiredViewAsType(source, R.id.iv_pet, "field 'ivPet'", ImageView.class);
    target.ivBaby = Utils.findRequiredViewAsType(source, R.id.iv_baby, "field 'ivBaby'", ImageView.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvSetting = Utils.findRequiredViewAsType(source, R.id.tv_setting, "field 'tvSetting'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveSeatAdpter.MyViewHolder target = this.target;
    // A second call finds target already null and fails, so a double unbind is reported instead of
    // passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so the check above catches any later
    // call.
    this.target = null;

    // The holder's view references are dropped so that the holder no longer keeps the row's views
    // reachable.
    target.frameLayout = null;
    target.tvOrder = null;
    target.ivPicHead = null;
    target.ivGold = null;
    target.tvPassPrice = null;
    target.tvName = null;
    target.ivTopMale = null;
    target.ivLuggage = null;
    target.ivPet = null;
    target.ivBaby = null;
    target.tvTip = null;
    target.tvSetting = null;
  }
}
