/*
 * Wires five view fields of NotificationListActivity to widgets found by id, and clears them again
 * in unbind. The one-argument constructor searches from the activity window's decor view, so it
 * only finds the widgets after the content view has been set. unbind nulls its target reference
 * first and rejects a repeated call.
 */
package com.calsavik.jnx.activity.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class NotificationListActivity_ViewBinding implements Unbinder {
    private NotificationListActivity target;

    @UiThread
    public NotificationListActivity_ViewBinding(NotificationListActivity target) {
        // The decor view is the root of the whole window, so any id placed there by setContentView
        // can be found from it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationListActivity_ViewBinding(NotificationListActivity target, View source) {
        this.target = target;

        target.ryNotification = Utils.findRequiredViewAsType(source, R.id.ry_notification, "field 'ryNotification'", RecyclerView.class);
        target.flNoMessage = Utils.findRequiredViewAsType(source, R.id.fl_no_message, "field 'flNoMessage'", FrameLayout.class);
        target.flNoMessageOrder = Utils.findRequiredViewAsType(source, R.id.fl_no_message_order, "field 'flNoMessageOrder'", FrameLayout.class);
        // If any of these ids is missing, or the view found is of another class, the constructor
        // throws.
        target.noBroadcast=Utils.findRequiredViewAsType(source,R.id.fl_no_broadcast,"field 'noBroadcast'",FrameLayout.class);
        target.clean_tv=Utils.findRequiredViewAsType(source,R.id.clean_tv,"field 'clean_tv'",TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationListActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ryNotification = null;
        target.flNoMessage = null;
        target.flNoMessageOrder = null;
        target.noBroadcast=null;
        target.clean_tv=null;
    }
}
