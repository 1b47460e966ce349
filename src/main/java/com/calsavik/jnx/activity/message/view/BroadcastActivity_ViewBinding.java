/*
 * Looks up the broadcast screen's list and its empty-message frame in a view tree, casts each to
 * its type and stores it in the activity's fields; unbind nulls them again.
 */
package com.calsavik.jnx.activity.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class BroadcastActivity_ViewBinding implements Unbinder {
  private BroadcastActivity target;

  @UiThread
  public BroadcastActivity_ViewBinding(BroadcastActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BroadcastActivity_ViewBinding(BroadcastActivity target, View source) {
    this.target = target;

    target.ryBroadcast = Utils.findRequiredViewAsType(source, R.id.ry_broadcast, "field 'ryBroadcast'", RecyclerView.class);
    target.flNoMessage = Utils.findRequiredViewAsType(source, R.id.fl_no_message, "field 'flNoMessage'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BroadcastActivity target = this.target;
    // A second unbind throws instead of touching an activity this binding no longer tracks.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ryBroadcast = null;
    target.flNoMessage = null;
  }
}
