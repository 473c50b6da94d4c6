/*
 * Selection listener that ignores every change, for list views that require one.
 */
package com.elrafen.video.edit

import com.elrafen.mainset.ui.views.RemovableListView

class NoOpItemsSelectionListener : RemovableListView.IItemsSelectionChanged<Any> {
    override fun onItemsSelection(selectedItems: MutableList<Any>?) {
        // NO-OP
    }

}
