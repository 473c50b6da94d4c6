package com.elrafen.video.edit

import com.elrafen.mainset.model.SwimmeetEvent
import com.elrafen.mainset.ui.views.RemovableListView

/**
 * Listener of the meet event chooser once the editor is filled. Picking an event changes nothing
 * else in the editor: the heat and lane rows follow the chosen meet, not the event.
 */
class VideoEditorEventSelection : RemovableListView.IItemsSelectionChanged<SwimmeetEvent> {
    override fun onItemsSelection(selectedItems: MutableList<SwimmeetEvent>?) {
        // NO-OP
    }
}
