package com.elrafen.swimcore.meet.swimmers.timerace.racereview

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo
import com.elrafen.ondeck.ui.entities.UISwimObject

/**
 * Plain state holder for the review screen with no logic of its own. Every flag starts false and
 * every selection starts null until a caller sets it.
 */
class RaceReviewViewModel : BaseViewModel() {
    private var timeRaceResultsInfo : UITimeRaceResultsInfo? = null

    fun getTimeRaceResultsInfo(): UITimeRaceResultsInfo? {
        return timeRaceResultsInfo
    }

    fun setTimeRaceResultsInfo(timeRaceResultsInfo: UITimeRaceResultsInfo?) {
        this.timeRaceResultsInfo = timeRaceResultsInfo
    }

    /**
     * Starts false, unlike the timing model's isResultSaved, which starts true.
     */
    private var isResultSaved = false

    fun isResultSaved(): Boolean {
        return isResultSaved
    }

    fun setResultSaved(resultSaved: Boolean) {
        isResultSaved = resultSaved
    }

    private var isInReviewMode = false

    fun isInReviewMode(): Boolean {
        return isInReviewMode
    }

    fun setInReviewMode(inReviewMode: Boolean) {
        isInReviewMode = inReviewMode
    }

    private var isDisplayingBestTimeCuts = false

    /**
     * Displaying and having best time cuts are separate flags. Neither setter checks or changes
     * the other.
     */
    fun isDisplayingBestTimeCuts(): Boolean {
        return isDisplayingBestTimeCuts
    }

    fun setDisplayingBestTimeCuts(displayingBestTimeCuts: Boolean) {
        isDisplayingBestTimeCuts = displayingBestTimeCuts
    }

    private var hasBestTimeCuts = false

    fun getHasBestTimeCuts(): Boolean {
        return hasBestTimeCuts
    }

    fun setHasBestTimeCuts(hasBestTimeCuts: Boolean) {
        this.hasBestTimeCuts = hasBestTimeCuts
    }

    private var isBestTimeCutsCollapsed = false

    fun isBestTimeCutsCollapsed(): Boolean {
        return isBestTimeCutsCollapsed
    }

    fun setBestTimeCutsCollapsed(bestTimeCutsCollapsed: Boolean) {
        isBestTimeCutsCollapsed = bestTimeCutsCollapsed
    }

    private val currentTimeStandardDetails = mutableListOf<TimeStandardDetail>()

    /**
     * Returns the backing list itself as read-only, so callers see any later changes to it rather
     * than a snapshot.
     */
    fun getCurrentTimeStandardDetails(): List<TimeStandardDetail> {
        return currentTimeStandardDetails
    }

    private var selectedRaceResult : RaceResult? = null

    fun getSelectedRaceResult(): RaceResult? {
        return selectedRaceResult
    }

    fun setSelectedRaceResult(selectedRaceResult: RaceResult?) {
        this.selectedRaceResult = selectedRaceResult
    }

    private var selectedRaceResultSwimmer : UISwimObject? = null

    fun getSelectedRaceResultSwimmer(): UISwimObject? {
        return selectedRaceResultSwimmer
    }

    fun setSelectedRaceResultSwimmer(selectedRaceResultSwimmer: UISwimObject?) {
        this.selectedRaceResultSwimmer = selectedRaceResultSwimmer
    }

    private var isFromCurrentSessionOnly = false

    fun isFromCurrentSessionOnly(): Boolean {
        return isFromCurrentSessionOnly
    }

    fun setFromCurrentSessionOnly(fromCurrentSessionOnly: Boolean) {
        isFromCurrentSessionOnly = fromCurrentSessionOnly
    }
}
