/*
 * Callback that receives a RecyclerView view holder to start dragging.
 */
package com.calsavik.jnx.views.RecyclerView;

import android.support.v7.widget.RecyclerView;

public interface StartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}
