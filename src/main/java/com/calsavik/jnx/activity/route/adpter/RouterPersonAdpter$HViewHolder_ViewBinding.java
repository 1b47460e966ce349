/*
 * Connects a driver-row holder of RouterPersonAdpter to its inflated item view. The constructor
 * finds nine child views by resource id and stores each in the matching holder field, including
 * the car information text that passenger rows lack, and unbind releases them. The constructor
 * must complete before the adapter reads the fields, and unbind may run only once.
 */
package com.calsavik.jnx.activity.route.adpter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class RouterPersonAdpter$HViewHolder_ViewBinding implements Unbinder {
  private RouterPersonAdpter.HViewHolder target;

  @UiThread
  public RouterPersonAdpter$HViewHolder_ViewBinding(RouterPersonAdpter.HViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws an IllegalStateException naming the quoted field if the id is missing
    // from the driver layout or belongs to a different view type. The driver layout and these
    // holder fields must stay in step.
    target.ivPicHead = Utils.findRequiredViewAsType(source, R.id.iv_pic_head, "field 'ivPicHead'", ImageView.class);
    target.ivGold = Utils.findRequiredViewAsType(source, R.id.iv_gold, "field 'ivGold'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.ivTopMale = Utils.findRequiredViewAsType(source, R.id.iv_top_male, "field 'ivTopMale'", ImageView.class);
    target.llIdentites = Utils.findRequiredViewAsType(source, R.id.ll_identites, "field 'llIdentites'", LinearLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    target.tvCarInfo = Utils.findRequiredViewAsType(source, R.id.tv_car_info, "field 'tvCarInfo'", TextView.class);
    target.btnAddRecommend = Utils.findRequiredViewAsType(source, R.id.btn_add_recommend, "field 'btnAddRecommend'", Button.class);
    target.flAddRecommend = Utils.findRequiredViewAsType(source, R.id.fl_add_recommend, "field 'flAddRecommend'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RouterPersonAdpter.HViewHolder target = this.target;
    // Guards against a second unbind, since the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPicHead = null;
    target.ivGold = null;
    target.tvName = null;
    target.ivTopMale = null;
    target.llIdentites = null;
    target.tvTip = null;
    target.tvCarInfo = null;
    target.btnAddRecommend = null;
    target.flAddRecommend = null;
  }
}
