/*
 * Backs a meet detail screen with a single meet, a copy of the meet list and an upcoming flag, all
 * filled by setParams from a positional list. removeMeet and loadDescription both read the
 * lateinit meet, so setParams must run first. Each reports waiting state and errors through the
 * inherited showWaiting and showError streams, and reports results through its own event.
 */
package com.elrafen.meet.detail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.dataservices.responses.MeetDescriptionResponse
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.services.IMeetService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetEntriesMeetDetailViewModel : BaseParameterViewModel() {
    /**
     * Signalled with call() only after the server accepts the removal; errors go to showError
     * instead.
     */
    val onMeetRemoved: SingleLiveEvent<Void?> by lazy { SingleLiveEvent<Void?>() }
    val onDescriptionLoaded: MutableLiveData<MEMeet> by lazy { MutableLiveData<MEMeet>() }
    lateinit var meet: MEMeet
    var isUpcoming = false
    lateinit var meets: MutableList<MEMeet>

    fun removeMeet(loadingMessage: String?) {
        val ids: MutableList<Int> = ArrayList()
        ids.add(meet.id)
        MeetDataManager.removeMeets(ids, object : BaseDataManager.DataManagerListener<String> {
            override fun onPrepare() {
                showWaitingMessage.value = loadingMessage
            }

            override fun onResponse(resObj: String?) {
                showWaitingMessage.value = null
                onMeetRemoved.call()
            }

            override fun onError(message: String) {
                showWaitingMessage.value = null
                showError.value = message
            }
        })
    }

    fun loadDescription() {
        // A description already held on the meet is published at once with no request; an empty
        // string counts as missing and triggers a load.
        if (!meet.eventDescription.isNullOrEmpty()) {
            onDescriptionLoaded.value = meet
            return
        }

        showWaitingProgress.value = true
        // The request runs on the IO dispatcher, so every LiveData update inside uses postValue
        // rather than value.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                val responseEntity: List<MeetDescriptionResponse.MeetDescription>? = ServiceFactory.get(
                    IMeetService::class.java
                )
                    .getMeetsDescription(listOf(meet.id).toIntArray())
                // The service takes an id array and may return several entries; only the one whose
                // id matches this meet is kept, and a missing match sets the description to null.
                val description = responseEntity?.firstOrNull { it.id == meet.id }
                meet.eventDescription = description?.description

            } catch (ex: Exception) {
                showError.postValue(ex.message ?: ex.toString())
            } finally {
                // The finally block publishes the meet even after a failure, so observers always
                // get a result, possibly without a description.
                showWaitingProgress.postValue(false)
                onDescriptionLoaded.postValue(meet)
            }

        }
    }


    override fun setParams(params: List<Any>) {
        // Positions are fixed: 0 is the meet, 1 the meet list (copied into a new ArrayList), 2 the
        // upcoming flag; a short or wrongly typed list throws.
        meet = params[0] as MEMeet
        meets = ArrayList(params[1] as List<MEMeet>)
        isUpcoming = params[2] as Boolean
    }
}
