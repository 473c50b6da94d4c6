/*
 * Wraps a BaseAdapter in the library's ContextualUndoAdapter, passing the undo layout, undo action
 * view and delete callback straight through, and reports each row's position as its item id.
 */
package com.elrafen.core.adapters

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter

class ODSwipeUndoAdapter(baseAdapter: android.widget.BaseAdapter,
                         undoLayoutId: Int,
                         undoActionId: Int,
                         deleteItemCallback: ContextualUndoAdapter.DeleteItemCallback?) : ContextualUndoAdapter(baseAdapter, undoLayoutId, undoActionId, deleteItemCallback){

    var isAllowSwipeToDelete = false
    /**
     * Ids follow position, so after a row is removed the rows below it take new ids.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}
