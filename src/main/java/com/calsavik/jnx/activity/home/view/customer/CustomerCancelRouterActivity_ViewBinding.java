/*
 * Binds CustomerCancelRouterActivity's input box, done button and five text views by id, and
 * clears all seven in unbind. Binding happens once per target, and because unbind nulls target, a
 * second unbind throws. Every lookup is required and type-checked, so a missing id or a view of
 * another class fails at construction.
 */
package com.calsavik.jnx.activity.home.view.customer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CustomerCancelRouterActivity_ViewBinding implements Unbinder {
  private CustomerCancelRouterActivity target;

  @UiThread
  public CustomerCancelRouterActivity_ViewBinding(CustomerCancelRouterActivity target) {
    // Uses the window's decor view, so setContentView must run before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomerCancelRouterActivity_ViewBinding(CustomerCancelRouterActivity target, View source) {
    this.target = target;

    target.evInpput = Utils.findRequiredViewAsType(source, R.id.ev_inpput, "field 'evInpput'", EditText.class);
    target.btnDone = Utils.findRequiredViewAsType(source, R.id.btn_done, "field 'btnDone'", Button.class);
    // tv1 to tv5 map one to one onto the ids tv_1 to tv_5.
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
    target.tv3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv3'", TextView.class);
    target.tv4 = Utils.findRequiredViewAsType(source, R.id.tv_4, "field 'tv4'", TextView.class);
    target.tv5 = Utils.findRequiredViewAsType(source, R.id.tv_5, "field 'tv5'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomerCancelRouterActivity target = this.target;
    // The first unbind nulls target, which makes any later call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evInpput = null;
    target.btnDone = null;
    target.tv1 = null;
    target.tv2 = null;
    target.tv3 = null;
    target.tv4 = null;
    target.tv5 = null;
  }
}
