/*
 * Handles OK in the entry time dialog for one swimmer. When a course was chosen, the split time is
 * turned into percentages and applied with that course, then the view is told its data changed;
 * with a null course the click is ignored.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import com.elrafen.core.dialogs.AdjustEntryTimeDialog
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.SplitTime

class MeetEntriesEventDetailSwimmerListViewTimeAdjustListener(private val view: MeetEntriesEventDetailSwimmerListView,
                                                              private val swimmer: Swimmer)
    : AdjustEntryTimeDialog.AdjustEntryTimeDialogListener {
    override fun onOKButtonClicked(splitTime: SplitTime?, course: Course?) {
        if (course != null) {
            view.applySwimmerEntryTimeAdjust(swimmer, splitTime!!.toPercentages(), course)
            view.onDataChanged()
        }
    }
}
