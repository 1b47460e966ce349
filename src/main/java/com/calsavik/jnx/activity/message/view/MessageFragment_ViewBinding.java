/*
 * Connects MessageFragment's view fields to the widgets of an inflated layout, and later
 * disconnects them. The constructor looks up each field by id inside the given root view. unbind
 * clears the same fields so the fragment no longer holds those widgets once its views are torn
 * down. A field added to one method has to be added to the other as well, or its widget stays
 * referenced after unbind.
 */
package com.calsavik.jnx.activity.message.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calsavik.jnx.R;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    @UiThread
    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or if the view is not of
        // the given class; the quoted field name is used only in that error message.
        target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
        target.ibRight1 = Utils.findRequiredViewAsType(source, R.id.ib_right_1, "field 'ibRight1'", ImageButton.class);
        target.ibRight2 = Utils.findRequiredViewAsType(source, R.id.ib_right_2, "field 'ibRight2'", ImageButton.class);
        target.llRightItems = Utils.findRequiredViewAsType(source, R.id.ll_right_items, "field 'llRightItems'", LinearLayout.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", TextView.class);
        target.tvNumber1 = Utils.findRequiredViewAsType(source, R.id.tv_number_1, "field 'tvNumber1'", TextView.class);
        target.flItem1 = Utils.findRequiredViewAsType(source, R.id.fl_item_1, "field 'flItem1'", FrameLayout.class);
        target.tvNumber2 = Utils.findRequiredViewAsType(source, R.id.tv_number_2, "field 'tvNumber2'", TextView.class);
        target.flItem2 = Utils.findRequiredViewAsType(source, R.id.fl_item_2, "field 'flItem2'", FrameLayout.class);
        target.tvNumber3 = Utils.findRequiredViewAsType(source, R.id.tv_number_3, "field 'tvNumber3'", TextView.class);
        target.flItem3 = Utils.findRequiredViewAsType(source, R.id.fl_item_3, "field 'flItem3'", FrameLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.ry_chat_list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageFragment target = this.target;
        // A second call to unbind fails at once instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This reference is cleared before the fields, so the binding itself no longer keeps the
        // fragment reachable.
        this.target = null;

        target.ibBack = null;
        target.ibRight1 = null;
        target.ibRight2 = null;
        target.llRightItems = null;
        target.title = null;
        target.tvRight = null;
        target.tvNumber1 = null;
        target.flItem1 = null;
        target.tvNumber2 = null;
        target.flItem2 = null;
        target.tvNumber3 = null;
        target.flItem3 = null;
        target.recyclerView = null;
    }
}
