/*
 * Holds the selected meet and fetches its events through MeetDataManager. It publishes the list,
 * or null on error, through onAllMeetEventsLoaded and drives the base class's waiting and error
 * LiveData. The caller sets isRefreshing before a reload, and the callback clears it again.
 */
package com.elrafen.swimcore.meet.allmeets

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent

class MeetEntriesAllMeetEventsViewModel : BaseViewModel() {
    var isRefreshing: Boolean = false
    var meet: MEMeet? = null

    val onAllMeetEventsLoaded by lazy {
        MutableLiveData<List<MEMeetEvent>>()
    }

    /**
     * Returns without touching any LiveData when no meet is set, so observers are never notified
     * in that case.
     */
    fun loadEventMeetEvents(needDisplayWaiting: Boolean){

        if (meet == null){
            return
        }

        showWaitingProgress.value = needDisplayWaiting

        // The second argument is the negation of isRefreshing: true on a first load, false on a
        // pull-to-refresh.
        MeetDataManager.getEventMeetEventsList(meet?.id ?: 0, !isRefreshing,  object : BaseDataManager.DataManagerListener<List<MEMeetEvent>> {
            override fun onPrepare() {

            }

            override fun onResponse(response: List<MEMeetEvent>?) {
                showWaitingProgress.value = false
                onAllMeetEventsLoaded.value = response

                if (isRefreshing){
                    isRefreshing = false
                }
            }

            override fun onError(message: String) {
                showWaitingProgress.value = false
                showError.value = message

                if (isRefreshing) {
                    isRefreshing = false
                }

                // Publishing null after an error still fires the observer, so the list view can
                // end its refresh.
                onAllMeetEventsLoaded.value = null
            }

        } )
    }


}
