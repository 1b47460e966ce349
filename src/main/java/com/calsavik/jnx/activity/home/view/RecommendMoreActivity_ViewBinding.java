/*
 * Binds the activity's single RecyclerView field and clears it again on unbind; a second unbind
 * throws.
 */
package com.calsavik.jnx.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class RecommendMoreActivity_ViewBinding implements Unbinder {
  private RecommendMoreActivity target;

  @UiThread
  public RecommendMoreActivity_ViewBinding(RecommendMoreActivity target) {
    // Uses the window's decor view as the search root, so it only works once the content view has
    // been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendMoreActivity_ViewBinding(RecommendMoreActivity target, View source) {
    this.target = target;

    target.rcyHomeRecommend = Utils.findRequiredViewAsType(source, R.id.rcy_home_recommend, "field 'rcyHomeRecommend'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommendMoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rcyHomeRecommend = null;
  }
}
