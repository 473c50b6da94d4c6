/*
 * Drives a meet's swimmer screen: it loads the meet's swimmer list and one swimmer's event
 * assignments through MeetDataManager callbacks and publishes each result in LiveData. Set meet
 * before loading swimmers, and both meet and selectedSwimmer before loading assignments; otherwise
 * the loads do nothing. Progress and errors go out through showWaitingProgress and showError,
 * inherited from BaseViewModel.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.Swimmer
import javax.inject.Inject

class RunmeetMeetSwimmersViewModel @Inject constructor(
) : BaseViewModel() {
    var isEventsCollapsed = false
    var isDisplayingEvents = false
    var isRefreshing = false
    val onSwimmersLoaded by lazy { MutableLiveData<List<Swimmer>>() }
    val onSwimmerEventAssignmentLoaded: MutableLiveData<List<RMEventAssignment>> by lazy { MutableLiveData() }
    var meet: MEMeet?= null
    var selectedSwimmer: Swimmer?= null
    /**
     * Maps a meet id string to the member id string of the swimmer chosen in that meet;
     * isSelectedSwimmerFound reads it.
     */
    var selectedSwimmerInMeet: MutableMap<String, String> = mutableMapOf()
    fun getSwimmers() : List<Swimmer> {
        return onSwimmersLoaded.value?: emptyList()
    }

    fun getHasEvents(): Boolean {
        // A list that has not loaded yet gives null, and null == false is false, so this reports
        // no events.
        return onSwimmerEventAssignmentLoaded.value?.isEmpty() == false
    }
    fun isSelectedSwimmerFound(): Boolean {
        // The stored choice for this meet must match selectedSwimmer as text, ignoring case. For
        // example, meet id 7 stored as "7" to "42" matches memberId 42.
        if(meet == null || selectedSwimmer == null
            || !selectedSwimmerInMeet.containsKey(meet!!.id.toString())
            || !selectedSwimmer!!.memberId.toString().equals(selectedSwimmerInMeet[meet!!.id.toString()],ignoreCase = true)) return false
        // The swimmer must also appear in the loaded list, matched by memberId.
        onSwimmersLoaded.value?.find { selectedSwimmer!!.memberId == it.memberId}?.let {
            return true
        }
        return false
    }
    fun loadEventSwimmers(needsDisplayWaiting: Boolean)
    {
        meet?.let {
            showWaitingProgress.value = needsDisplayWaiting
            MeetDataManager.getMeetEventSwimmersList(it.id, arrayListOf(), arrayListOf(), arrayListOf(), object :
                BaseDataManager.DataManagerListener<List<Swimmer>> {
                override fun onError(message: String) {
                    showWaitingProgress.value = false
                    isRefreshing = false
                    showError.value = message
                }

                override fun onPrepare() {
                }

                override fun onResponse(response: List<Swimmer>) {
                    showWaitingProgress.value = false
                    // The list is stored in MeetDataManager before observers are notified.
                    MeetDataManager.setCurrentMeetSwimmers(response)
                    onSwimmersLoaded.value = response
                    // isRefreshing is cleared on both success and error.
                    isRefreshing = false
                }

            }, null)
        }
    }
    fun loadEventAssignments(needsDisplayingIndicator: Boolean) {
        if (meet == null || selectedSwimmer == null) return
        showWaitingProgress.value = needsDisplayingIndicator
        MeetDataManager.getSwimmerAssignments(meet!!.id, selectedSwimmer!!.memberId, object : BaseDataManager.DataManagerListener<List<RMEventAssignment>> {
            override fun onError(message: String) {
                showWaitingProgress.value = false
                // Errors show only when the indicator was requested, so silent reloads fail
                // quietly.
                if(needsDisplayingIndicator) showError.value = message
            }

            override fun onPrepare() {
            }

            override fun onResponse(response: List<RMEventAssignment>) {
                showWaitingProgress.value = false
                onSwimmerEventAssignmentLoaded.value = response
            }

        }, null)
    }
}
