/*
 * Loads a meet's relay events in two chained requests: first the relay teams, then, only if that
 * succeeds, the relay events. The result is published on onEventsLoaded. The waiting and error
 * state use showWaitingProgress and showError from the base class. meet must be set, normally
 * through setParams, before loadRelayTeams runs.
 */
package com.elrafen.swimcore.meet.entries.relays

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RelayTeam

class MeetEntriesRelayEventMeetViewModel : BaseParameterViewModel() {
    lateinit var meet: MEMeet
    var hasPullToRefresh: Boolean = false
    val onEventsLoaded: MutableLiveData<List<MEMeetEvent>> by lazy { MutableLiveData() }

    fun loadRelayTeams(needDisplayWaiting: Boolean) {
        // Either request's error, or the final events response, sets this back to false.
        showWaitingProgress.value = needDisplayWaiting
        MeetDataManager.getAllRelayTeams(
                meet.id,
                false,
                object : BaseDataManager.DataManagerListener<List<RelayTeam>> {
                    override fun onPrepare() {
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        showError.value = message
                    }

                    override fun onResponse(response: List<RelayTeam>) {
                        // The teams list is not used here; success only starts the events request.
                        loadRelayEvents()
                    }

                },
                null)
    }

    private fun loadRelayEvents() {
        MeetDataManager.getRelayEventsList(
                meet.id,
                object : BaseDataManager.DataManagerListener<List<MEMeetEvent>> {
                    override fun onPrepare() {
                    }

                    override fun onError(message: String) {
                        showWaitingProgress.value = false
                        showError.value = message;
                    }

                    override fun onResponse(response: List<MEMeetEvent>) {
                        showWaitingProgress.value = false
                        // Replaces the whole list, so observers get the full event set each time.
                        onEventsLoaded.value = response
                    }
                },
                null)
    }

    override fun setParams(params: List<Any?>) {
        // Index 0 must be an MEMeet and index 1 a Boolean; any other order fails the casts with
        // ClassCastException.
        meet = params[0] as MEMeet
        hasPullToRefresh = params[1] as Boolean
    }
}
