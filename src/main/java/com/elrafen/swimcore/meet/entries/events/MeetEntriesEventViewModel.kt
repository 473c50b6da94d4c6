/*
 * Backs a screen that lists the events of one meet and acts on the swimmers requested for them.
 * setParams must run first, because every loader reads the lateinit meet or an event taken from
 * its list. Each loader turns on one of the inherited waiting indicators, calls MeetDataManager,
 * and reports the outcome through one of three LiveData fields or showError. The screen therefore
 * reacts to observed values, not to return values.
 */
package com.elrafen.swimcore.meet.entries.events

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer

class MeetEntriesEventViewModel : BaseParameterViewModel() {
    /**
     * Set only by setParams; reading it before then throws, because it is lateinit.
     */
    lateinit var meet: MEMeet
    val meetEventsLiveData: MutableLiveData<List<MEMeetEvent>> by lazy {
        MutableLiveData()
    }
    val onSwimmersInMeetLoaded: MutableLiveData<MEMeetEvent> by lazy {
        MutableLiveData()
    }
    val onSwimmersApprovedStatus: SingleLiveEvent<IRequestStatusProvider> by lazy {
        SingleLiveEvent()
    }

    /**
     * needDisplayWaiting only decides whether the spinner appears; both callbacks clear it. On
     * error the list becomes empty, so observers get a value either way and no stale events stay
     * on screen.
     */
    fun loadEventMeetEvents(needCached: Boolean, needDisplayWaiting: Boolean) {
        showWaitingProgress.value = needDisplayWaiting
        MeetDataManager.getEventMeetEventsList(meet.id, needCached, object: BaseDataManager.DataManagerListener<List<MEMeetEvent>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: List<MEMeetEvent>?) {
                showWaitingProgress.value = false
                meetEventsLiveData.value = response
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                meetEventsLiveData.value = emptyList()
            }
        }, null)
    }

    /**
     * The fetched swimmer list is dropped here; success only republishes the given event through
     * onSwimmersInMeetLoaded, and failure goes to showError.
     */
    fun loadEventRequestedSwimmers(event: MEMeetEvent) {
        showWaitingProgress.value = true
        MeetDataManager.getRequestedEventSwimmers(event.meetId, event.eventNumber, true, object: BaseDataManager.DataManagerListener<List<Swimmer>> {
            override fun onPrepare() {
            }

            override fun onResponse(response: List<Swimmer>?) {
                showWaitingProgress.value = false
                onSwimmersInMeetLoaded.value = event
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message
            }
        }, null)
    }

    /**
     * Uses the waiting message, not the progress flag: onPrepare shows loadingMessage, and both
     * outcomes clear it to null before they publish the status or the error.
     */
    fun approveSelectedSwimmers(meetEvent: MEMeetEvent, swimmerIds: List<String>?, loadingMessage: String?) {
        MeetDataManager.approveSwimmersInPendingRequestedEvents(
            meetEvent.meetId,
            swimmerIds,
            object: BaseDataManager.DataManagerListener<IRequestStatusProvider> {
                override fun onPrepare(){
                    showWaitingMessage.value = loadingMessage
                }
                override fun onResponse(response: IRequestStatusProvider?) {
                    showWaitingMessage.value = null
                    onSwimmersApprovedStatus.value = response
                }

                override fun onError(message: String) {
                    showWaitingMessage.value = null
                    showError.value = message
                }
            })
    }

    override fun setParams(params: List<*>) {
        // Expects an MEMeet at index 0; an empty list or another type there throws.
        meet = params[0] as MEMeet
    }
}
