/*
 * Binds the end-of-journey screen's done button, info text, notice icon and notice text to
 * EndJourneyActivity's fields by id, and clears them in unbind. Every id is required and checked
 * against its class. A missing view, or a view of another class, fails while binding.
 */
package com.calsavik.jnx.activity.home.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class EndJourneyActivity_ViewBinding implements Unbinder {
  private EndJourneyActivity target;

  @UiThread
  public EndJourneyActivity_ViewBinding(EndJourneyActivity target) {
    // The search starts at the decor view, so the layout must be inflated before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EndJourneyActivity_ViewBinding(EndJourneyActivity target, View source) {
    this.target = target;

    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivNotice = Utils.findRequiredViewAsType(source, R.id.iv_notice, "field 'ivNotice'", ImageView.class);
    target.tvNotice = Utils.findRequiredViewAsType(source, R.id.tv_notice, "field 'tvNotice'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EndJourneyActivity target = this.target;
    // Stops a second unbind, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnDone = null;
    target.tvInfo = null;
    target.ivNotice = null;
    target.tvNotice = null;
  }
}
