/*
 * Loads the event list for one meet through MeetDataManager and publishes the outcome as LiveData:
 * the list on success and the error message on failure. The waiting flag is cleared in both cases.
 */
package com.elrafen.swimcore.meet.runmeet.event

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import javax.inject.Inject

class RunmeetMeetEventsViewModel @Inject constructor() : BaseViewModel()  {
    var meet: MEMeet? = null

    /**
     * As LiveData, it keeps the last list, so an observer attached to a new view receives that
     * list again.
     */
    val onEventsLoaded : MutableLiveData<List<MEMeetEvent>> by lazy { MutableLiveData() }
    val onEventsLoadFailed : SingleLiveEvent<String> by lazy { SingleLiveEvent() }

    fun getMeetId(): Int {
        // 0 stands for no meet, and callers pass it to the data manager unchecked.
        return meet?.id ?: 0
    }

    fun loadEventMeetEvents(needDisplayWaiting: Boolean) {

        // Both callbacks reset this flag to false, so a load started with true hides the waiting
        // screen once it succeeds or fails.
        showWaitingProgress.value = needDisplayWaiting

        MeetDataManager.getEventMeetEventsList(meet?.id.safe(), false, object : BaseDataManager.DataManagerListener<List<MEMeetEvent>> {
            override fun onPrepare() {}

            override fun onResponse(response: List<MEMeetEvent>) {
                showWaitingProgress.value = false
                onEventsLoaded.value = response
            }

            override fun onError(errorMessage: String?) {
                showWaitingProgress.value = false
                onEventsLoadFailed.value = errorMessage
            }

        }, null)
    }

}
