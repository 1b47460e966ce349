/*
 * Binds the sixteen child views of one recommendation row into the fields of an HViewHolder, and
 * clears them again. The constructor looks up each field by its resource id in the row view passed
 * as source. unbind() nulls every field. The holder can then no longer reach the row's views. The
 * holder's own ButterKnife.bind call is expected to resolve to this class.
 */
package com.calsavik.jnx.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class HomeFragment$MyAdapter$HViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled. Set in the constructor and nulled by the first unbind(); a
   * null here means the bindings were already cleared.
   */
  private HomeFragment.MyAdapter.HViewHolder target;

  @UiThread
  public HomeFragment$MyAdapter$HViewHolder_ViewBinding(HomeFragment.MyAdapter.HViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view has another type. The
    // quoted field name goes into that error message, so a bad layout surfaces when the holder is
    // built, not later on bind.
    target.imgTopPlus = Utils.findRequiredViewAsType(source, R.id.img_top_plus, "field 'imgTopPlus'", ImageView.class);
    target.ivTopName = Utils.findRequiredViewAsType(source, R.id.iv_top_name, "field 'ivTopName'", TextView.class);
    target.ivTopMale = Utils.findRequiredViewAsType(source, R.id.iv_top_male, "field 'ivTopMale'", ImageView.class);
    target.ivTopType = Utils.findRequiredViewAsType(source, R.id.iv_top_type, "field 'ivTopType'", ImageView.class);
    target.ivTopCarName = Utils.findRequiredViewAsType(source, R.id.iv_top_car_name, "field 'ivTopCarName'", TextView.class);
    target.ivTopCount = Utils.findRequiredViewAsType(source, R.id.iv_top_count, "field 'ivTopCount'", TextView.class);
    target.ivTopTime = Utils.findRequiredViewAsType(source, R.id.iv_top_time, "field 'ivTopTime'", TextView.class);
    target.ivRecommendContent = Utils.findRequiredViewAsType(source, R.id.iv_recommend_content, "field 'ivRecommendContent'", TextView.class);
    target.imSonGplus = Utils.findRequiredViewAsType(source, R.id.im_son_gplus, "field 'imSonGplus'", ImageView.class);
    target.ivSonName = Utils.findRequiredViewAsType(source, R.id.iv_son_name, "field 'ivSonName'", TextView.class);
    target.ivSonMale = Utils.findRequiredViewAsType(source, R.id.iv_son_male, "field 'ivSonMale'", ImageView.class);
    target.ivSonType = Utils.findRequiredViewAsType(source, R.id.iv_son_type, "field 'ivSonType'", ImageView.class);
    target.ivSonCarName = Utils.findRequiredViewAsType(source, R.id.iv_son_car_name, "field 'ivSonCarName'", TextView.class);
    target.ivSonCarCount = Utils.findRequiredViewAsType(source, R.id.iv_son_car_count, "field 'ivSonCarCount'", TextView.class);
    target.ivStartDit = Utils.findRequiredViewAsType(source, R.id.iv_start_dit, "field 'ivStartDit'", TextView.class);
    target.ivEndDit = Utils.findRequiredViewAsType(source, R.id.iv_end_dit, "field 'ivEndDit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment.MyAdapter.HViewHolder target = this.target;
    // A second unbind() throws instead of doing nothing, so each binding can be released exactly
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the row's views be collected even while the holder object
    // itself is still referenced.
    target.imgTopPlus = null;
    target.ivTopName = null;
    target.ivTopMale = null;
    target.ivTopType = null;
    target.ivTopCarName = null;
    target.ivTopCount = null;
    target.ivTopTime = null;
    target.ivRecommendContent = null;
    target.imSonGplus = null;
    target.ivSonName = null;
    target.ivSonMale = null;
    target.ivSonType = null;
    target.ivSonCarName = null;
    target.ivSonCarCount = null;
    target.ivStartDit = null;
    target.ivEndDit = null;
  }
}
