/*
 * Callback contract for an item moved between two positions, or removed.
 */
package com.calsavik.jnx.views.RecyclerView;

public interface ItemTouchMoveListener {
    boolean onItemMove(int fromPos, int targetPos);
    boolean onItemRemove(int position);
}
