/*
 * Holds the meet, its event list and the displayed event, which EventResultsFragment reads from
 * its bundle and updates while navigating.
 */
package com.elrafen.swimcore.meet.results.events

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.Meet
import com.elrafen.ondeck.entities.MeetEvent

class EventResultsViewModel : BaseViewModel() {
    var currentMeet: Meet? = null
    var currentMeetEvent: MeetEvent? = null
    var events: List<MeetEvent>? = null
}
