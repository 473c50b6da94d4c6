/*
 * Holds the meet being viewed and loads its maximum-entry data, showing the waiting progress
 * during the request and publishing the result to meetMaxEntry.
 */
package com.elrafen.meet.declares.limits

import androidx.lifecycle.MutableLiveData

import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MeetMaxEntry

class MeetEntriesLimitsViewModel: BaseParameterViewModel() {
    val meetMaxEntry: MutableLiveData<MeetMaxEntry> by lazy {
        MutableLiveData<MeetMaxEntry>()
    }

    lateinit var currentMeet : MEMeet
        private set

    override fun setParams(params: List<Any>) {
        // This must run before loadMeetMaxEntries, because reading the lateinit currentMeet
        // earlier throws.
        currentMeet = params[0] as MEMeet
    }

    fun loadMeetMaxEntries() {
        MeetDataManager.getMeetMaxEntryInfo(currentMeet.id, true, object : BaseDataManager.DataManagerListener<MeetMaxEntry> {
            override fun onPrepare() {
                showWaitingProgress.value = true
            }

            override fun onResponse(data: MeetMaxEntry?) {
                showWaitingProgress.value = false
                // A null response is also posted.
                meetMaxEntry.value = data
            }

            override fun onError(message: String) {
                // On error, meetMaxEntry keeps its previous value and the message is unused.
                showWaitingProgress.value = false
            }

        })
    }

}
