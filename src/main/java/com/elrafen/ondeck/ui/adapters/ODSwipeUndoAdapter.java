/*
 * Wraps another BaseAdapter in the listviewanimations contextual-undo adapter, passing the undo
 * layout, its undo button id and the delete callback straight through. It reports item ids as
 * positions and carries a swipe-to-delete flag for callers.
 */
package com.elrafen.ondeck.ui.adapters;

import android.widget.BaseAdapter;

import com.nhaarman.listviewanimations.itemmanipulation.swipedismiss.contextualundo.ContextualUndoAdapter;

public class ODSwipeUndoAdapter extends ContextualUndoAdapter {

    private boolean isAllowSwipeToDelete;

    public ODSwipeUndoAdapter(final BaseAdapter baseAdapter, final int undoLayoutResId,
                                     final int undoActionButtonId,
                                     final DeleteItemCallback deleteItemCallback) {
        super(baseAdapter, undoLayoutResId, undoActionButtonId, deleteItemCallback);

    }

    @Override
    public long getItemId(int position) {
        // After a row is deleted, each row below it reports an id one lower than before.
        return position; // we use position as id
    }

    public boolean isAllowSwipeToDelete() {
        return isAllowSwipeToDelete;
    }

    /**
     * Only stored here; callers read it back through isAllowSwipeToDelete.
     */
    public void setAllowSwipeToDelete(boolean isAllowSwipeToDelete) {
        this.isAllowSwipeToDelete = isAllowSwipeToDelete;
    }
}
