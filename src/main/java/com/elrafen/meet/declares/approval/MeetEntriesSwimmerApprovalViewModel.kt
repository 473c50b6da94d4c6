/*
 * Fetches one swimmer's event detail for a meet and publishes it after removing relay events from
 * the swimmer's eligible list. setParams must fill meet and swimmer before loading, because the
 * request uses meet.id and swimmer.memberId. swimmer is a public var, so a caller can switch
 * swimmers and reload.
 */
package com.elrafen.meet.declares.approval

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo

class MeetEntriesSwimmerApprovalViewModel : BaseParameterViewModel() {
    override fun setParams(params: List<Any>) {
        meet = params[0] as MEMeet
        swimmer = params[1] as Swimmer
        swimmers = params[2] as List<Swimmer>
    }
    lateinit var meet: MEMeet
    lateinit var swimmer: Swimmer
    lateinit var swimmers: List<Swimmer>

    /**
     * Null is published both for a null response and on error, so observers cannot tell the two
     * apart.
     */
    val onSwimmerEventInfoLoaded by lazy { MutableLiveData<SwimmerMeetEventsInfo?>() }
    fun loadSwimmerEventDetail(needsDisplayingWaiting: Boolean) {
        MeetDataManager.getSwimmerEventDetail(
            meet.id,
            swimmer.memberId,
            object : BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> {
                override fun onResponse(response: SwimmerMeetEventsInfo?) {
                    showWaitingProgress.value = false
                    // The relay events are removed from the response object itself before it is
                    // published.
                    response?.removeRelayEventsFromSwimmerEligibileEventList()
                    onSwimmerEventInfoLoaded.value = response
                }

                override fun onPrepare() {
                    // When no waiting display is requested, progress is set to false rather than
                    // left as it was.
                    showWaitingProgress.value = needsDisplayingWaiting
                }

                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    // The error message is discarded; only null reaches observers.
                    onSwimmerEventInfoLoaded.value = null
                }
            })
    }
}
