/*
 * Holds the meet-results search filters and list position so they survive view recreation; the
 * fragment reads and writes these fields directly and flips the two boolean filters through the
 * toggles.
 */
package com.elrafen.swimcore.meet.results.listings

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.DateRange
import com.elrafen.ondeck.entities.MeetType

class MeetsResultListingViewModel : BaseViewModel() {
    var selectedCourse: Course? = null
    var selectedMeetType: MeetType? = null
    var keyword: String? = ""
    var currentPageIndex = 0
    /**
     * Defaults to thirty days, matching the fragment's initial date caption.
     */
    var dateRange: DateRange = DateRange(Constants.DATE_RANGE.THIRTY_DAYS)

    var isMySwimmers = false
    var isTouchPad = false

    fun toggleTouchPad() {
        isTouchPad = !isTouchPad
    }

    fun toggleMySwimmers() {
        isMySwimmers = !isMySwimmers
    }
}
