/*
 * Holds the swimmer time-race info used by a race-results share screen, which arrives through
 * setParams, and re-fetches that info's assignment on demand.
 */
package com.elrafen.swimcore.meet.results.swimmers

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo
import com.elrafen.ondeck.ui.entities.UISwimObject

class ShareRaceResultsViewModel : BaseParameterViewModel() {
    lateinit var swimmerTimeRacesInfo: UISwimmerTimeRacesInfo
    var isEventRaceResultsView = false
    var isDisplayingResultsNAA = false
    val onTimeStandardChanged: SingleLiveEvent<Boolean> by lazy { SingleLiveEvent() }
    /**
     * Checked on every read, so a change in permission shows without recreating the model.
     */
    val isCoach: Boolean
        get() = PermissionHelper.isAllow("calevent_EventCommitment_Manage_All")

    /**
     * Expects the info at index 0 and the event-view flag at index 1, and the casts throw on other
     * types. Because of lateinit, this call must come before getSwimmer, getEventNumber or
     * updateTimeRaceInfo.
     */
    override fun setParams(params: MutableList<out Any>) {
        swimmerTimeRacesInfo = params[0] as UISwimmerTimeRacesInfo
        isEventRaceResultsView = params[1] as Boolean
    }

    fun getSwimmer(): UISwimObject {
        return swimmerTimeRacesInfo.swimmer
    }

    fun getEventNumber(): String {
        return swimmerTimeRacesInfo.meetEvent.eventNumber
    }

    fun updateTimeRaceInfo() {
        // Individual events take the swimmer assignment and all others the relay assignment, both
        // looked up by event number.
        if (swimmerTimeRacesInfo.meetEvent.isIndividualEvent) {
            swimmerTimeRacesInfo.assignment =
                swimmerTimeRacesInfo.getSwimmerAssignment(swimmerTimeRacesInfo.meetEvent.eventNumber)
        } else {
            swimmerTimeRacesInfo.assignment =
                swimmerTimeRacesInfo.getRelayAssignment(swimmerTimeRacesInfo.meetEvent.eventNumber)
        }
    }
}
