/*
 * Binds the views of a SettingActivity layout into that activity's fields, and later clears them.
 * One constructor searches the activity's window decor view, and the other searches any root view
 * it is given. Both fill every field before the activity reads them. unbind may run only once;
 * after that all eighteen view fields of the activity are null again.
 */
package com.calsavik.jnx.activity.home.view.driver;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name only feeds that error message. Fifteen buttons, two linear layouts and one text
    // view are bound this way.
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    target.btnAllSex = Utils.findRequiredViewAsType(source, R.id.btn_all_sex, "field 'btnAllSex'", Button.class);
    target.btnMale = Utils.findRequiredViewAsType(source, R.id.btn_male, "field 'btnMale'", Button.class);
    target.btnFemale = Utils.findRequiredViewAsType(source, R.id.btn_female, "field 'btnFemale'", Button.class);
    target.allAge = Utils.findRequiredViewAsType(source, R.id.all_age, "field 'allAge'", Button.class);
    target.allZero = Utils.findRequiredViewAsType(source, R.id.all_zero, "field 'allZero'", Button.class);
    target.btnNine = Utils.findRequiredViewAsType(source, R.id.btn_nine, "field 'btnNine'", Button.class);
    target.btnEight = Utils.findRequiredViewAsType(source, R.id.btn_eight, "field 'btnEight'", Button.class);
    target.btnSeven = Utils.findRequiredViewAsType(source, R.id.btn_seven, "field 'btnSeven'", Button.class);
    target.btnSix = Utils.findRequiredViewAsType(source, R.id.btn_six, "field 'btnSix'", Button.class);
    target.btnFive = Utils.findRequiredViewAsType(source, R.id.btn_five, "field 'btnFive'", Button.class);
    target.btnXingli = Utils.findRequiredViewAsType(source, R.id.btn_xingli, "field 'btnXingli'", Button.class);
    target.btnChongwu = Utils.findRequiredViewAsType(source, R.id.btn_chongwu, "field 'btnChongwu'", Button.class);
    target.btnYinger = Utils.findRequiredViewAsType(source, R.id.btn_yinger, "field 'btnYinger'", Button.class);
    target.llTopView = Utils.findRequiredViewAsType(source, R.id.ll_top_view, "field 'llTopView'", LinearLayout.class);
    target.llCenterView = Utils.findRequiredViewAsType(source, R.id.ll_center_view, "field 'llCenterView'", LinearLayout.class);
    target.tvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'tvBottomTitle'", TextView.class);
    target.btnOld = Utils.findRequiredViewAsType(source, R.id.btn_old, "field 'btnOld'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A second call finds target already null and throws here. The reference is cleared before the
    // fields, so every call after the first fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once these fields are nulled, the activity holds no references to the bound views.
    target.btnDone = null;
    target.btnAllSex = null;
    target.btnMale = null;
    target.btnFemale = null;
    target.allAge = null;
    target.allZero = null;
    target.btnNine = null;
    target.btnEight = null;
    target.btnSeven = null;
    target.btnSix = null;
    target.btnFive = null;
    target.btnXingli = null;
    target.btnChongwu = null;
    target.btnYinger = null;
    target.llTopView = null;
    target.llCenterView = null;
    target.tvBottomTitle = null;
    target.btnOld = null;
  }
}
