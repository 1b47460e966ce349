/*
 * Binds the four seat views, the count label and the done button of SettingFiveSitesActivity from
 * a root view, and clears them again on unbind. The one-argument constructor searches the
 * activity's window decor view, so the content view must be set first. unbind may be called only
 * once.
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

public class SettingFiveSitesActivity_ViewBinding implements Unbinder {
  private SettingFiveSitesActivity target;

  @UiThread
  public SettingFiveSitesActivity_ViewBinding(SettingFiveSitesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingFiveSitesActivity_ViewBinding(SettingFiveSitesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong class, so the layout must
    // contain all six views.
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.ivSeatA = Utils.findRequiredViewAsType(source, R.id.iv_seat_a, "field 'ivSeatA'", ImageView.class);
    target.ivSeatB = Utils.findRequiredViewAsType(source, R.id.iv_seat_b, "field 'ivSeatB'", ImageView.class);
    target.ivSeatC = Utils.findRequiredViewAsType(source, R.id.iv_seat_c, "field 'ivSeatC'", ImageView.class);
    target.ivSeatD = Utils.findRequiredViewAsType(source, R.id.iv_seat_d, "field 'ivSeatD'", ImageView.class);
    target.ivSeatCount = Utils.findRequiredViewAsType(source, R.id.iv_seat_count, "field 'ivSeatCount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingFiveSitesActivity target = this.target;
    // A repeated unbind finds target null and throws before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity holds no bound view references.
    target.btnDone = null;
    target.ivSeatA = null;
    target.ivSeatB = null;
    target.ivSeatC = null;
    target.ivSeatD = null;
    target.ivSeatCount = null;
  }
}
