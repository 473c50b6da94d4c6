/*
 * Turns a RecyclerView with a vertical LinearLayoutManager into a drag-to-reorder list driven by
 * an ItemTouchHelper. enableReorder attaches the helper. Its callback forwards each accepted move
 * to the adapter's onRowMoved, and reports drag start and end to the view holders' startDrag and
 * stopDrag. setAdapter hands this view to an IReorderableAdapter as dragRequester. isSelfReorder
 * picks the trigger: true lets a long press start drags, and false leaves them to doRequestDrag.
 */
package com.elrafen.gomocomponents.widgets

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

open class GMReorderRecyclerView: RecyclerView {
    constructor(context: Context) : super(context) {
        layoutManager = LinearLayoutManager(getContext())
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        layoutManager = LinearLayoutManager(getContext())
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        layoutManager = LinearLayoutManager(getContext())
    }

    var touchHelper: ItemTouchHelper? = null

    fun enableReorder(isEnable: Boolean = true) {
        // Detaching the old helper first keeps two helpers from handling the same touches; with
        // false, touchHelper stays null and doRequestDrag does nothing.
        touchHelper?.attachToRecyclerView(null)
        touchHelper = if (!isEnable) null
            else {
                val callback: ItemTouchHelper.Callback = RecyclerReorderCallback(this)
                ItemTouchHelper(callback).apply {
                    attachToRecyclerView(this@GMReorderRecyclerView)
                }
            }
    }

    override fun setAdapter(adapter: RecyclerView.Adapter<*>?) {
        super.setAdapter(adapter)

        // Gives the adapter a reference it can use to call doRequestDrag.
        if (adapter is IReorderableAdapter) (adapter as IReorderableAdapter).dragRequester = this
    }

    fun onRowMoved(fromPosition: Int, toPosition: Int) {
        if (adapter is IReorderableAdapter) (adapter as IReorderableAdapter).onRowMoved(fromPosition, toPosition)
    }

    open fun onRowStartDrag(viewHolder: IReorderableViewHolder) {
        viewHolder.startDrag()
    }

    open fun onRowOrderChanged(viewHolder: IReorderableViewHolder) {
        viewHolder.stopDrag()
    }

    fun doRequestDrag(viewHolder: RecyclerView.ViewHolder) {
        // With self reorder on, a long press already starts drags, so manual requests are dropped.
        if (isSelfReorder()) return
        touchHelper?.startDrag(viewHolder)
    }

    // Vertical drag only, swiping is disabled.
    private class RecyclerReorderCallback(reorderHandler: GMReorderRecyclerView): ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0) {

        var reorderHandler: GMReorderRecyclerView = reorderHandler

        override fun isLongPressDragEnabled(): Boolean {
            return reorderHandler.isSelfReorder()
        }

        override fun isItemViewSwipeEnabled(): Boolean {
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}

        override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {

            // A move is accepted only between reorderable holders whose target allows moving; for
            // example, dragging the row at 2 over the row at 3 calls onRowMoved(2, 3) and returns
            // true.
            val dropTargetItemCanMoveTo = target is IReorderableViewHolder && target.canMoveItem()
            val success = viewHolder is IReorderableViewHolder && dropTargetItemCanMoveTo
            if (success) {
                reorderHandler.onRowMoved(viewHolder.adapterPosition, target.adapterPosition)
            }
            return success
        }

        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)

            // ItemTouchHelper calls clearView when the drag ends, pairing with the startDrag made
            // in onSelectedChanged.
            if (viewHolder is IReorderableViewHolder) reorderHandler.onRowOrderChanged(viewHolder)
        }

        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {

            // On release this is called with a null holder, which the type check filters out.
            if (viewHolder is IReorderableViewHolder) reorderHandler.onRowStartDrag(viewHolder)
            super.onSelectedChanged(viewHolder, actionState)
        }

        override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
            // Zero flags make the row undraggable; otherwise SimpleCallback returns the UP and
            // DOWN drag flags.
            if (viewHolder !is IReorderableViewHolder || !viewHolder.canMoveItem()) return 0

            return super.getMovementFlags(recyclerView, viewHolder)
        }
    }

    interface IReorderableAdapter {
        fun onRowMoved(fromPosition: Int, toPosition: Int)

        var dragRequester: GMReorderRecyclerView
    }

    open fun isSelfReorder(): Boolean {
        return true
    }

    interface IReorderableViewHolder {
        /**
         * The drag hooks default to doing nothing, so only canMoveItem must be implemented.
         */
        fun canMoveItem(): Boolean
        fun startDrag() {}
        fun stopDrag() {}
    }

    protected fun finalize() {
    }
}
