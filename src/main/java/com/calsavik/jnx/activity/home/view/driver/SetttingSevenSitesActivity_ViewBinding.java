/*
 * Binds the six seat views, the count label and the done button of SetttingSevenSitesActivity from
 * a root view, and clears them on unbind. The one-argument constructor searches the activity's
 * window decor view, so the content view must already be set. unbind may run only once.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class SetttingSevenSitesActivity_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, so a repeated unbind can be detected.
   */
  private SetttingSevenSitesActivity target;

  @UiThread
  public SetttingSevenSitesActivity_ViewBinding(SetttingSevenSitesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetttingSevenSitesActivity_ViewBinding(SetttingSevenSitesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the stated class, so the
    // layout must provide all eight views.
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.ivSeatA = Utils.findRequiredViewAsType(source, R.id.iv_seat_a, "field 'ivSeatA'", ImageView.class);
    target.ivSeatB = Utils.findRequiredViewAsType(source, R.id.iv_seat_b, "field 'ivSeatB'", ImageView.class);
    target.ivSeatD = Utils.findRequiredViewAsType(source, R.id.iv_seat_d, "field 'ivSeatD'", ImageView.class);
    target.ivSeatE = Utils.findRequiredViewAsType(source, R.id.iv_seat_e, "field 'ivSeatE'", ImageView.class);
    target.ivSeatF = Utils.findRequiredViewAsType(source, R.id.iv_seat_f, "field 'ivSeatF'", ImageView.class);
    target.ivSeatG = Utils.findRequiredViewAsType(source, R.id.iv_seat_g, "field 'ivSeatG'", ImageView.class);
    target.ivSeatCount = Utils.findRequiredViewAsType(source, R.id.iv_seat_count, "field 'ivSeatCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetttingSevenSitesActivity target = this.target;
    // A second unbind finds target null and throws before clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields leaves the activity without references to its bound views.
    target.btnDone = null;
    target.ivSeatA = null;
    target.ivSeatB = null;
    target.ivSeatD = null;
    target.ivSeatE = null;
    target.ivSeatF = null;
    target.ivSeatG = null;
    target.ivSeatCount = null;
  }
}
