/*
 * Butter Knife binding for YXAlertView: the constructor finds seven views by id in the source view
 * and assigns them to the target's fields, and unbind clears those fields and the stored target.
 */
package com.calsavik.jnx.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class YXAlertView_ViewBinding implements Unbinder {
  private YXAlertView target;

  @UiThread
  public YXAlertView_ViewBinding(YXAlertView target) {
    // The one-argument form searches the dialog window's decor view, so the window's content must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public YXAlertView_ViewBinding(YXAlertView target, View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type.
    target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
    target.done = Utils.findRequiredViewAsType(source, R.id.done, "field 'done'", Button.class);
    target.cancel = Utils.findRequiredViewAsType(source, R.id.cancel, "field 'cancel'", Button.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.btnBottomDone = Utils.findRequiredViewAsType(source, R.id.btn_bottom_done, "field 'btnBottomDone'", Button.class);
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.llCenter = Utils.findRequiredViewAsType(source, R.id.ll_center, "field 'llCenter'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    YXAlertView target = this.target;
    // A second unbind throws, since the first one clears the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.text = null;
    target.done = null;
    target.cancel = null;
    target.tvTitle = null;
    target.btnBottomDone = null;
    target.llBottom = null;
    target.llCenter = null;
  }
}
