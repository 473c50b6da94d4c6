/*
 * Drives the screen for scheduling one swimmer's entries in one meet. setParams must run first,
 * because every request reads the lateinit meet and swimmer fields. Most operations show a
 * progress flag or waiting message, call MeetDataManager with a listener, then clear the indicator
 * and publish the outcome to a LiveData or SingleLiveEvent that the screen observes. Bulk time
 * adjusters instead run on an IO coroutine and report back on the main dispatcher. previousIndex
 * and nextIndex let the screen step through swimmers, and loadAllScheduledEventsForSwimmer
 * switches the current swimmer while doing so.
 */
package com.elrafen.swimcore.meet.entries.schedule

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.service.request.MeetParam
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.TimeAdjuster
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MeetEntriesSwimmerSchedulerViewModel : BaseParameterViewModel() {
    lateinit var meet: MEMeet
    lateinit var swimmer: Swimmer

    val onScheduledEventsLoaded by lazy {
        MutableLiveData<SwimmerMeetEventsInfo>()
    }
    val onScheduledEventsSaved by lazy {
        SingleLiveEvent<Unit>()
    }

    val onEventTypeLoaded by lazy {
        SingleLiveEvent<Boolean>()
    }

    val onBulkTimeAdjustersSaved by lazy {
        SingleLiveEvent<Unit>()
    }

    val onSwimmerCommitted by lazy {
        SingleLiveEvent<Unit>()
    }

    /**
     * Expects the meet at position 0 and the swimmer at position 1; a different order or type
     * throws ClassCastException, and a shorter list throws on get.
     */
    override fun setParams(params: List<Any>) {
        meet = params.get(0) as MEMeet
        swimmer = params.get(1) as Swimmer
    }

    var swimmers: List<Swimmer> = emptyList()
    /**
     * Gives -1 when the list is empty, the swimmer is first, or the swimmer is absent (indexOf
     * returns -1); for example, a swimmer at index 3 gives 2.
     */
    val previousIndex: Int
        get() {
            if (swimmers.isNotEmpty()) {
                val index = swimmers.indexOf(swimmer)
                if (index <= 0) return -1
                return index - 1
            }

            return -1
        }

    /**
     * Gives -1 when the swimmer is last: with 5 swimmers and index 4, 4 + 1 >= 5. If the swimmer
     * is absent, indexOf gives -1, so this yields 0, the first swimmer.
     */
    val nextIndex: Int
        get() {
            if (swimmers.isNotEmpty()) {
                val index = swimmers.indexOf(swimmer)
                if (index + 1 >= swimmers.size) return -1
                return index + 1
            }

            return -1
        }


    fun loadAllScheduledEventsForSwimmer(swimmer: Swimmer) {
        // Replaces the current swimmer before the request, so later saves and commits act on this
        // swimmer even if loading fails.
        this.swimmer = swimmer
        showWaitingProgress.value = true
        MeetDataManager.getSwimmerEligibleEvents(
            meet.id,
            swimmer.memberId,
            object : BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> {
                override fun onPrepare() {}

                override fun onResponse(data: SwimmerMeetEventsInfo) {
                    showWaitingProgress.value = false
                    // Relay events are removed from the eligible list before observers see the
                    // data.
                    data.removeRelayEventsFromSwimmerEligibileEventList()
                    onScheduledEventsLoaded.value = data
                }

                override fun onError(errorMsg: String) {
                    showWaitingProgress.value = false
                    // Failure publishes null with no message, so observers of
                    // onScheduledEventsLoaded must accept a null value.
                    onScheduledEventsLoaded.value = null
                }

            })
    }

    /**
     * Wraps each SwimmerEvent in a new SwimmerAuditInfo that carries only the event, and sends
     * them all as one batch.
     */
    fun saveSwimmerEntriesChanges(
        swimmerList: List<SwimmerEvent>,
        spinnerMessage: String?
    ) {
        val changes = mutableListOf<SwimmerAuditInfo>()
        swimmerList.forEach { event: SwimmerEvent ->
            val audit = SwimmerAuditInfo()
            audit.event = event
            changes.add(audit)
        }
        showWaitingMessage.value = spinnerMessage
        // Keyed by swimmer.id, not the memberId used when loading the events.
        MeetDataManager.applyAllEventsOfSwimmerChanges(
            meet.id,
            swimmer.id,
            changes,
            object : BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> {
                override fun onPrepare() {}

                override fun onResponse(data: List<SwimmerAuditInfo>?) {
                    showWaitingMessage.value = null
                    // The returned audit list is ignored; success only fires the event.
                    onScheduledEventsSaved.call()
                }

                override fun onError(errorMsg: String) {
                    showWaitingMessage.value = null
                    showToastMessage.value = errorMsg
                }
            })
    }

    /**
     * After a successful load the flag holds true, so later calls skip the request and re-post
     * true so the single event fires again. The fetched string is discarded. On error the flag
     * stays unset, so the next call retries.
     */
    fun getAllEventType() {
        if (onEventTypeLoaded.value == true) {
            onEventTypeLoaded.value = true
            return
        }
        showWaitingProgress.value = true
        MeetDataManager.getAllEventType(
            meet.id,
            object : BaseDataManager.DataManagerListener<String> {

                override fun onPrepare() {}

                override fun onResponse(data: String?) {
                    showWaitingProgress.value = false
                    onEventTypeLoaded.value = true
                }

                override fun onError(errorMsg: String) {
                    showWaitingProgress.value = false
                    showError.value = errorMsg
                }
            })
    }

    fun saveBulkTimeAdjusters(
        meetId: Int,
        swimmerIds: List<String>,
        adjusters: List<TimeAdjuster>
    ) {
        // One MeetParam per swimmer and adjuster pair, in swimmer-major order: 2 swimmers and 3
        // adjusters give 6 slots, with slots 0 to 2 belonging to the first swimmer. Every slot
        // gets filled.
        val meetParams = Array<MeetParam?>(swimmerIds.size * adjusters.size) { null }
        var index = 0
        swimmerIds.forEach { swimmerIdString: String ->
            adjusters.forEach { adjuster: TimeAdjuster ->
                val meetParam = MeetParam()
                meetParams[index] = meetParam
                // A non-numeric swimmer id throws NumberFormatException here, before any request
                // is made.
                meetParam["memberId"] = swimmerIdString.toInt()
                // The adjustment is multiplied by 100 before sending, so an adjustment of 2 goes
                // out as 200.
                meetParam["adjustedTime"] = adjuster.timeAdjust * 100
                meetParam["stroke"] = adjuster.eventType.stroke
                meetParam["distance"] = adjuster.eventType.distance
                index++
            }
        }
        showWaitingMessage.value =
            UIHelper.getResourceString(R.string.message_updating_data)

        // The main-thread block runs only after saveBulkTimeAdjusters returns normally, and its
        // result is not checked.
        viewModelScope.launch(Dispatchers.IO) {
            MeetDataManager.saveBulkTimeAdjusters(meetId, meetParams)
            withContext(Dispatchers.Main) {
                showWaitingMessage.value = null
                onBulkTimeAdjustersSaved.call()
            }
        }
    }

    fun commitSwimmer() {
        val swimmerIds = arrayListOf<String>().apply {
            add(swimmer.id.toString())
        }
        showWaitingMessage.value =
            UIHelper.getResourceString(R.string.message_committing_member)
        // Commits only the current swimmer, passing its id as a string and an empty third
        // argument.
        MeetDataManager.commitSwimmers(
            meet.id,
            listOf(swimmer.id.toString()),
            "",
            object : BaseDataManager.DataManagerListener<String> {
                override fun onPrepare() {}

                override fun onResponse(data: String?) {
                    showWaitingMessage.value = null
                    onSwimmerCommitted.call()
                }

                override fun onError(errorMsg: String) {
                    showWaitingMessage.value = null
                    showError.value = errorMsg
                }
            })
    }
}
