/*
 * Loads the relay teams for one meet event, publishes them through LiveData, then works out the
 * fastest positive best time among them and posts it on the default EventBus. Each successful load
 * resets the cached best time before storing the new list, so the broadcast value reflects only
 * the latest response.
 */
package com.elrafen.swimcore.meet.entries.relays.detail

import androidx.lifecycle.MutableLiveData
import com.elrafen.attendance.takeattendance.view.PracticeListView
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RelaySwimmerTeam
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.RelayEventMessage
import org.greenrobot.eventbus.EventBus

class MeetEntriesRelayEventDetailTeamsViewModel : BaseViewModel() {
    var runMeetMeetEventsInfo: UIRunMeetMeetEventsInfo? = null
    var meetEvent: MEMeetEvent? = null
    var isRefreshing:Boolean = false

    val onRelayTeamsLoaded: MutableLiveData<List<RelaySwimmerTeam>> by lazy {
        MutableLiveData<List<RelaySwimmerTeam>>()
    }

    var saveState: PracticeListView.StateInfo? = null

    var bestTime:String = ": NT"
    /**
     * Int.MAX_VALUE means no time seen yet, so the first positive team value always replaces it.
     */
    var bestTimeValue:Int = Int.MAX_VALUE

    fun getRelayTeams(): List<RelaySwimmerTeam>{
        return onRelayTeamsLoaded.value ?: listOf()
    }

    fun getMeet(): MEMeet? {
        return runMeetMeetEventsInfo?.meet
    }

    // Keeps the lowest positive best time seen among the loaded teams
    fun getBestTimeDisplay(): String {
        // An empty list returns the cached string, which is ": NT" right after a reset.
        if(getRelayTeams().isEmpty()){
            return bestTime
        }

        // Values of zero or below are skipped, and an equal value still rewrites the string. For
        // team values 0, 6523 and 6100, the result is the text for 6100.
        getRelayTeams().forEach{ team ->
            if(team.getBestTimeValue() in 1..bestTimeValue){
                bestTimeValue = team.getBestTimeValue()
                bestTime = ": ${team.getBestTime()}"
            }
        }

        return bestTime
    }

    fun resetData() {
        bestTimeValue = Int.MAX_VALUE
        bestTime = ": NT"
    }

    fun loadEventRelayTeams(needsDisplayWaiting: Boolean) {
        showWaitingProgress.value = needsDisplayWaiting
        // Without a meet, the request uses id 0.
        val meetId: Int = if(getMeet() == null) 0 else getMeet()!!.id
        MeetDataManager.getRelayTeamsByEvent(meetId, meetEvent?.eventNumber, object: BaseDataManager.DataManagerListener<List<RelaySwimmerTeam>> {
            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }

            override fun onResponse(response: List<RelaySwimmerTeam>) {
                showWaitingProgress.value = false
                // The reset must come first: otherwise a faster time from an earlier load would
                // survive the comparison.
                resetData()
                onRelayTeamsLoaded.value = response
                val msg = RelayEventMessage()
                msg.message = "BEST_TIME_RELAY_TITLE"
                // Reads the list assigned just above, so this call must follow that assignment.
                msg.data.putString("EXTRA_RELAYS_BEST_TIME", getBestTimeDisplay())
                EventBus.getDefault().post(msg)
            }

            override fun onPrepare() {

            }

        }, null)
    }
}
