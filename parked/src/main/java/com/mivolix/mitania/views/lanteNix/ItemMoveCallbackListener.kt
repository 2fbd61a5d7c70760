/*
 * Drives drag-to-reorder for a RecyclerView backed by LanteNixAdapter. Rows can be dragged only
 * toward start or end and are never swiped, and each move and change of drag state is passed to
 * the adapter. Long-press dragging is off, so a drag begins only when the caller starts it on the
 * ItemTouchHelper.
 */
package com.mivolix.mitania.views.lanteNix

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder

class ItemMoveCallbackListener internal constructor(
    val adapter: LanteNixAdapter
) : ItemTouchHelper.Callback() {

    override fun onSelectedChanged(viewHolder: ViewHolder?, actionState: Int) {
        super.onSelectedChanged(viewHolder, actionState)
        // The test comes down to actionState == ACTION_STATE_DRAG, so the adapter gets true when a
        // drag starts and false when the row is released and the state goes back to idle.
        adapter.onItemDrag(actionState != ItemTouchHelper.ACTION_STATE_IDLE &&
                actionState == ItemTouchHelper.ACTION_STATE_DRAG)
    }

    override fun getMovementFlags(recyclerView: RecyclerView,
                                  viewHolder: ViewHolder): Int {
        val dragFlags = ItemTouchHelper.START or ItemTouchHelper.END
        val swipeFlags = 0
        return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun onMove(recyclerView: RecyclerView, source: ViewHolder,
                        target: ViewHolder): Boolean {
        adapter.onRowMoved(source.adapterPosition, target.adapterPosition)
        // Returning true tells ItemTouchHelper the move was applied, so the drag carries on from
        // the target position.
        return true
    }

    override fun onSwiped(viewHolder: ViewHolder, direction: Int) {
        // no op
    }

    override fun isLongPressDragEnabled(): Boolean = false

    override fun isItemViewSwipeEnabled(): Boolean = false

    interface Listener {
        fun onRowMoved(fromPosition: Int, toPosition: Int)
        fun onItemDrag(isDragging: Boolean)
    }
}
