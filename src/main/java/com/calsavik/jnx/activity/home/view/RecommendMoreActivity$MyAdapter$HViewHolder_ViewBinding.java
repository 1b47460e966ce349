/*
 * Binds and releases the sixteen views of one row holder in the recommendation list. The
 * constructor looks up each id inside the row's own view and stores the result, cast to the
 * declared type, in the matching holder field. Utils.findRequiredViewAsType throws an exception
 * naming the field when an id is missing, so a layout without any of these ids fails at holder
 * creation rather than later at bind time. unbind nulls the same sixteen fields, and it only works
 * once per binding.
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

public class RecommendMoreActivity$MyAdapter$HViewHolder_ViewBinding implements Unbinder {
  private RecommendMoreActivity.MyAdapter.HViewHolder target;

  @UiThread
  public RecommendMoreActivity$MyAdapter$HViewHolder_ViewBinding(
      RecommendMoreActivity.MyAdapter.HViewHolder target, View source) {
    // Kept so that unbind can reach the holder later; its nullness also records whether the
    // bindings are still live.
    this.target = target;

    // Ids are searched within source, the inflated row, not the whole window, so each holder gets
    // the views of its own row even when many rows share the same ids.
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
    RecommendMoreActivity.MyAdapter.HViewHolder target = this.target;
    // A second unbind finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the binder drops its reference to the holder even
    // though it still clears the holder through the local copy.
    this.target = null;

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
