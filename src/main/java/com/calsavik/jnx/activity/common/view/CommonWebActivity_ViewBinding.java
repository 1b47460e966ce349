/*
 * Finds CommonWebActivity's web view by id and stores it in the activity's webView field, and
 * unbind sets that field back to null once.
 */
package com.calsavik.jnx.activity.common.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class CommonWebActivity_ViewBinding implements Unbinder {
  private CommonWebActivity target;

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target) {
    // The decor view is the search root, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CommonWebActivity_ViewBinding(CommonWebActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonWebActivity target = this.target;
    // target is null after the first unbind, which is how a repeat call is detected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
