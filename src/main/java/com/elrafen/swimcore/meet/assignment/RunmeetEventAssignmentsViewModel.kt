/*
 * Holds the meet event shown on an assignments screen and reloads or switches it. setParams must
 * run first, because meet, event and events all read through runMeetInfo and are null or empty
 * until then. reloadData fetches the meet's event list, finds the current event in it by event
 * number, swaps the fresh copy into events and then calls filterEvent. filterEvent may switch to a
 * requested event number and publishes the result on onMeetEventLoaded, while fetch errors go to
 * showError.
 */
package com.elrafen.swimcore.meet.assignment

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import javax.inject.Inject

class RunmeetEventAssignmentsViewModel @Inject constructor() : BaseViewModel() {
    var runMeetInfo: UIRunMeetMeetEventsInfo? = null
        private set
    val meet: MEMeet?
        get() = runMeetInfo?.meet
    var event: MEMeetEvent?
        get() = runMeetInfo?.meetEvent
        set(value) {
            // When runMeetInfo is null the assignment is dropped and event stays null.
            runMeetInfo?.meetEvent = value
        }
    var isRacingAllowed = false
    /**
     * If meetEvents is null or not a MutableList, each read returns a new empty list, so writes
     * through it are not kept.
     */
    val events: MutableList<MEMeetEvent> get() = runMeetInfo?.meetEvents as? MutableList<MEMeetEvent> ?: mutableListOf()
    var nextEventNumber: String? = null
    val allowAssignHeatLane: Boolean
        get() = PermissionHelper.isAllow("calevent_Manage_Team_Events_In_Meet")

    var needsReloadData = false
    var needsReloadAllEvents = false

    val onMeetEventLoaded: MutableLiveData<MEMeetEvent> by lazy { MutableLiveData<MEMeetEvent>() }

    fun reloadData(displayedEventNumber: String?, meetEvent: MEMeetEvent?) {
        if (meetEvent != null) {
            this.event = meetEvent
        }
        if (this.event == null) {
            return
        }
        showWaitingProgress.setValue(true)
        MeetDataManager.getEventMeetEventsList(meet?.id.safe(), false, object : BaseDataManager.DataManagerListener<List<MEMeetEvent>> {
            override fun onPrepare() {}
            override fun onResponse(response: List<MEMeetEvent>?) {
                showWaitingProgress.setValue(false)
                if (response != null) {
                    var matched: MEMeetEvent? = null
                    for (item in response) {
                        // Event numbers match ignoring case, so "12a" matches "12A"; the first
                        // match wins.
                        if (item.eventNumber.equals(this@RunmeetEventAssignmentsViewModel.event?.eventNumber, true)) {
                            matched = item
                            break
                        }
                    }
                    if (matched != null) {
                        this@RunmeetEventAssignmentsViewModel.event = matched
                        // indexOf relies on MEMeetEvent equality; if no entry is equal, events is
                        // left unchanged.
                        val index = events.indexOf(this@RunmeetEventAssignmentsViewModel.event!!)
                        if (index >= 0) {
                            events[index] = this@RunmeetEventAssignmentsViewModel.event!!
                        }
                    }
                }
                // Runs even when the response is null, so observers still get the current event.
                filterEvent(displayedEventNumber, this@RunmeetEventAssignmentsViewModel.event)
            }

            override fun onError(error: String) {
                showWaitingProgress.setValue(false)
                showError.setValue(error)
            }
        }, null)
    }

    fun filterEvent(displayedEventNumber: String?, meetEvent: MEMeetEvent?) {
        if (meetEvent != null) {
            this.event = meetEvent
        }
        if (this.event == null) {
            return
        }
        // A null or empty number keeps the current event.
        if (!TextUtils.isEmpty(displayedEventNumber)) {
            val foundEvent = events.stream()
                .filter { e -> e.eventNumber.equals(displayedEventNumber, true) }
                .findFirst()
            // Falls back to the current event when no entry in events has the requested number.
            this@RunmeetEventAssignmentsViewModel.event = foundEvent.orElse(this@RunmeetEventAssignmentsViewModel.event)
        }
        if (this.event != null) {
            onMeetEventLoaded.setValue(this.event)
        } else {
            showError.setValue("No events found for event number $displayedEventNumber")
        }
    }

    fun setParams(runMeetInfo: UIRunMeetMeetEventsInfo?, isRacingAllowed: Boolean) {
        this.runMeetInfo = runMeetInfo
        this.isRacingAllowed = isRacingAllowed
        // Also hands the same event list to MeetDataManager as the displaying list.
        MeetDataManager.setDisplayingMeetEventList(runMeetInfo?.meetEvents)
    }
}
