/*
 * Relays the bulk time-adjust dialog to the swimmer list view. Done hands the captured swimmers
 * and the dialog's adjusters to the view's eventDetailViewModel, and does nothing when that is
 * null; Cancel does nothing.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import com.elrafen.core.dialogs.BulkEntryTimeAdjustDialog
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.TimeAdjuster

class MeetEntriesEventDetailSwimmerListViewBulkTimeAdjustListener(private val view: MeetEntriesEventDetailSwimmerListView,
                                                                  private val swimmers: List<Swimmer>)
    : BulkEntryTimeAdjustDialog.BulkEntryTimeAdjustDialogListener {

    override fun onCancelButtonClicked() {
    }

    override fun onDoneButtonClicked(adjusters: List<TimeAdjuster>) {
        view.eventDetailViewModel?.saveBulkTimeAdjusters(swimmers, adjusters)
    }

}
