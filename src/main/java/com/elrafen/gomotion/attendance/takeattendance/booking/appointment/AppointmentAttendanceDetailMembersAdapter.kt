/*
 * Lists appointment attendees with their attendance status area hidden. A note button appears only
 * when the attendee has note text, and tapping it opens an info dialog showing that note. Editing
 * is allowed only when sending messages to attendees is allowed.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment

import android.content.Context
import android.text.TextUtils
import android.view.View
import com.elrafen.gomotion.R
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class AppointmentAttendanceDetailMembersAdapter(context: Context) :
    CommonAttendanceDetailMembersAdapter(context) {

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // This runs after the parent bind, so it hides the status container even if the parent
        // made it visible.
        holder.statusContainer?.visibility = View.GONE
    }

    override fun isAllowToEdit(): Boolean {
        return canSendMessageToAttendees
    }

    override fun displayAttendanceStatus(
        holder: ViewHolder,
        attendee: IAttendeeUIViewModel
    ) {
        //do nothing
    }

    override fun displayNote(holder: ViewHolder, attendee: IAttendeeUIViewModel) {
        // The note icon is always hidden. Non-empty notes are reached only through the button.
        holder.icNote?.visibility = View.GONE
        if (TextUtils.isEmpty(attendee.note)) {
            holder.btnNote?.visibility = View.GONE
        } else {
            holder.btnNote?.visibility = View.VISIBLE
            holder.btnNote?.setOnClickListener {
                showTextNotes(attendee)
            }
        }
    }

    override fun showTextNotes(attendee: IAttendeeUIViewModel) {
        DialogHelper.displayInfoDialog(
            currentContext,
            UIHelper.getResourceString(currentContext, R.string.label_reg_notes),
            attendee.note
        )
    }
}
