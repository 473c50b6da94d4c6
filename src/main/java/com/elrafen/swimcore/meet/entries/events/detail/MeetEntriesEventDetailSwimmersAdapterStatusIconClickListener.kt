/*
 * Handles taps on a swimmer's status icon. For an active swimmer it moves the swimmer's event
 * status to the next enum value, redraws the icon, keeps the adapter's approved list in step and
 * reports the new status to the listener. For an inactive swimmer it only shows an info dialog and
 * changes nothing.
 */
package com.elrafen.swimcore.meet.entries.events.detail

import android.view.View
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class MeetEntriesEventDetailSwimmersAdapterStatusIconClickListener internal constructor(
    private val swimmer: Swimmer,
    private val adapter: MeetEntriesEventDetailSwimmersAdapter,
    private val icnStatus: View
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (swimmer.isActive) {
            val eventSwimmer = adapter.getSwimmerProperty(swimmer.id)
            // A swimmer with no property in the adapter is ignored without feedback.
            if (null != eventSwimmer) {
                // Cycle to the next status, wrapping around after the last one
                var nextStatusIndex = eventSwimmer.status.value + 1
                // The status value is used as a position in values(), so the two must agree; with
                // three statuses and a current value of 2, index 3 is out of range and wraps to 0.
                if (nextStatusIndex >= Constants.SWIMMER_IN_EVENT_STATUS.values().size) nextStatusIndex = 0

                eventSwimmer.status = Constants.SWIMMER_IN_EVENT_STATUS.values()[nextStatusIndex]

                // Any status other than unapproved or approved keeps this default none icon.
                var iconStatusRes = R.drawable.icon_status_none
                when (eventSwimmer.status) {
                    Constants.SWIMMER_IN_EVENT_STATUS.UNAPPROVED -> iconStatusRes =
                        R.drawable.icon_status_unapproved
                    Constants.SWIMMER_IN_EVENT_STATUS.APPROVED -> iconStatusRes =
                        R.drawable.icon_status_approved
                    else -> {}
                }

                UIHelper.setImageBackground(icnStatus, UIHelper.getDrawable(iconStatusRes))
                if (eventSwimmer.status == Constants.SWIMMER_IN_EVENT_STATUS.APPROVED) {
                    // The contains check keeps the approved list free of duplicate entries for the
                    // same swimmer.
                    if (!adapter.approvedSwimmers.contains(swimmer)) adapter.approvedSwimmers.add(
                        swimmer
                    )
                } else adapter.approvedSwimmers.remove(swimmer)

				// Sends the same status that was just stored on eventSwimmer.
				adapter.listener?.onApprovalStatusChanged(swimmer, Constants.SWIMMER_IN_EVENT_STATUS.values()[nextStatusIndex])
            }
        } else {
            DialogHelper.displayInfoDialog(CoreAppService.getInstance().currentActivity, UIHelper.getResourceString(R.string.message_can_not_edit_inactive_member))
        }
    }

}
