/*
 * Fetches the relay swimmers for the current meet and event through MeetDataManager and turns each
 * into a RelaySwimmerModel. It then adds any models the view model already held that the fetch did
 * not return, and posts the merged list to onRelaySwimmersLoaded. showWaitingProgress is cleared
 * on both success and error, and failures go to showError.
 */
package com.elrafen.swimcore.meet.entries.relays.selectswimmer

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.meet.entries.swimmers.MeetConstants
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RelaySwimmer
import com.elrafen.swimcore.ui.models.RelaySwimmerModel
import com.elrafen.swimcore.ui.models.RelayTeamModel
import com.elrafen.swimcore.ui.models.UIRelayTeamMembers

class RelaySelectSwimmersViewModel : BaseViewModel() {
    var meet: MEMeet? = null
    var event: MEMeetEvent? = null
    var leg: Int = 0
    lateinit var uiRelayTeamMembers: UIRelayTeamMembers
    var currentTeam: RelayTeamModel? = null
    var listMemberSelected : ArrayList<String>? = null
    var relaySwimmerModels : ArrayList<RelaySwimmerModel>? = null
    var swimmer: RelaySwimmerModel? = null

    val onRelaySwimmersLoaded: MutableLiveData<List<RelaySwimmerModel>> by lazy {
        MutableLiveData<List<RelaySwimmerModel>>()
    }
    var screenAction: MeetConstants.SWIMMERS_ACTION = MeetConstants.SWIMMERS_ACTION.ALTERNATE

    var isRefreshing = false
    var selectedItems: List<String>? = null

    /**
     * needsDisplayWaiting only decides whether the spinner is shown, and needCached is passed
     * straight to the data manager. A null meet sends id 0, and a null event sends a null event
     * number.
     */
    fun loadEventSwimmers(needsDisplayWaiting : Boolean, needCached : Boolean) {
        showWaitingProgress.value = needsDisplayWaiting
        MeetDataManager.getRelayEventSwimmers(meet?.id ?: 0, event?.eventNumber, needCached, object : BaseDataManager.DataManagerListener<List<RelaySwimmer>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: List<RelaySwimmer>?) {
                showWaitingProgress.value = false
                // A null response is treated as an empty list, so observers still get a list,
                // which may hold only the previously held models.
                onRelaySwimmersLoaded.value = mergeSwimmerToList(response ?: emptyList())
            }

            override fun onError(message: String?) {
                showWaitingProgress.value = false
                showError.value = message
            }

        }, null)
    }

    /**
     * Fetched swimmers come first, in response order, followed by each held model not already
     * present by equals; the local list shadows the property of the same name. Example: fetched
     * [A, B] and held [B, C] give [A, B, C]. If the property is null, only the fetched models are
     * returned.
     */
    private fun mergeSwimmerToList(response: List<RelaySwimmer>) : List<RelaySwimmerModel>{
        val relaySwimmerModels = mutableListOf<RelaySwimmerModel>()
        response.forEach {
            relaySwimmerModels.add(RelaySwimmerModel.fromRelaySwimmer(it))
        }
        this.relaySwimmerModels?.forEach {
            if(!relaySwimmerModels.contains(it)){
                relaySwimmerModels.add(it)
            }
        }
        return relaySwimmerModels
    }
}
