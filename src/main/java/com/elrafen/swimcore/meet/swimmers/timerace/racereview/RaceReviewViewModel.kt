/*
 * Holds the UI state of the race review screen, namely the results being shown, the selected
 * result and swimmer, and flags for saved state, review mode and the best-time-cut panel.
 */
package com.elrafen.swimcore.meet.swimmers.timerace.racereview

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo
import com.elrafen.ondeck.ui.entities.UISwimObject

class RaceReviewViewModel : BaseViewModel() {
    var timeRaceResultsInfo : UITimeRaceResultsInfo? = null

    /**
     * Starts false, so a new review counts as unsaved until it is marked saved.
     */
    var isResultSaved = false

    var isInReviewMode = false

    var isDisplayingBestTimeCuts = false

    var hasBestTimeCuts = false

    var isBestTimeCutsCollapsed = false

    /**
     * The backing list itself, so callers see any later changes to it rather than a snapshot.
     */
    val currentTimeStandardDetails = mutableListOf<TimeStandardDetail>()

    var selectedRaceResult : RaceResult? = null

    var selectedRaceResultSwimmer : UISwimObject? = null

    var isFromCurrentSessionOnly = false
}
