package com.elrafen.jobmanager.events.jobslisting

import com.elrafen.core.viewmodels.BaseViewModel
import javax.inject.Inject

/**
 * State of the event jobs screen that outlives the fragment's view: the event whose jobs are
 * listed (from the "eventId" argument, 0 when none) and whether the list is collapsed.
 */
class EventJobsListingViewModel @Inject constructor() : BaseViewModel() {
    var eventId: Int = 0

    var isCollapseMode: Boolean = false
}
