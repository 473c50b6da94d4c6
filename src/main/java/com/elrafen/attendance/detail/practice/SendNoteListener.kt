/*
 * Applies text from the notes dialog to attendees, marks the practice as changed, and redraws the
 * member list.
 */
package com.elrafen.attendance.detail.practice

import com.elrafen.core.dialogs.PickNotesDialog
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel

class SendNoteListener(
    private val attendanceList: List<PracticeAttendee>,
    private val fragment: PracticeAttendanceDetailFragment
): PickNotesDialog.PickNotesDialogListener {
    override fun onDoneButtonClicked(notes: String?) {
        // For each entry, the first attendee in the same list with that memberId receives the
        // note. With distinct memberIds, every attendee gets it, and a null note clears it.
        for(entity in attendanceList){
            for(attendee in attendanceList){
                if(entity.memberId == attendee.memberId){
                    attendee.note = notes
                    break
                }
            }
        }
        // The view is rebound to the view model's attendance before it is shown, so the new notes
        // appear. practiceDetailView must be non-null here.
        fragment.setPracticeInfoStatusChanged(true)
        fragment.binding.practiceDetailView!!.setAttendanceModel(fragment.detailViewModel.practiceAttendance as IAttendanceUIViewModel?)
        fragment.binding.practiceDetailView!!.showMemberList()
    }
    /**
     * Cancelling leaves the notes and the changed flag untouched.
     */
    override fun onCancelButtonClicked() {}
}
