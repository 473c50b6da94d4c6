/*
 * Bridges the multi-edit dialog to the swimmer list view: OK forwards the bonus and exhibition
 * flags to applyMultiEditChanges, and cancel changes nothing.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import com.elrafen.core.dialogs.MeetEntriesSwimmerEventMultiEditDialog

class MeetEntriesEventDetailSwimmerListViewMultiEditListener(val view: MeetEntriesEventDetailSwimmerListView)
    : MeetEntriesSwimmerEventMultiEditDialog.MeetEntriesSwimmerEventMultiEditDialogListener {
    override fun onCancelButtonClicked() {
    }

    override fun onOKButtonClicked(isBonus: Boolean, isExhibition: Boolean) {
        view.applyMultiEditChanges(isBonus, isExhibition)
    }

}
