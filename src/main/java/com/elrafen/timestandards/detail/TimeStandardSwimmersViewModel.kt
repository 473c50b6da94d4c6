/*
 * Holds a list of time standard details plus the stroke, course, gender, distance and yearsYounger
 * filters, all supplied by setParams, which must run before any other call because the lateinit
 * fields are set there. loadTimeStandardSwimmers makes one detail current, asks
 * TimeStandardDataManager for its swimmers, and publishes only those matching that detail's age
 * range and designator through onTSTimeStandardSwimmerLoaded. The inherited showWaitingProgress
 * flag is raised in onPrepare and lowered on both response and error.
 */
package com.elrafen.timestandards.detail

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.TimeStandardSwimmer

class TimeStandardSwimmersViewModel: BaseParameterViewModel() {
    val onTSTimeStandardSwimmerLoaded : MutableLiveData<List<TimeStandardSwimmer>> by lazy {MutableLiveData()}

    var strokeId = 0
        private set
    var courseId = 0
        private set
    var genderId = 0
        private set
    var selectedDistance = 0
        private set
    lateinit var currentStandardDetail : TimeStandardDetail
    var yearsYounger : Int = 0

    lateinit var currentTSDetails: List<TimeStandardDetail>

    /**
     * Returns -1 when the current detail is not in currentTSDetails, and throws if setParams has
     * not yet initialised either lateinit field.
     */
    fun getCurrentTSIndex() = currentTSDetails.indexOf(currentStandardDetail)
    fun loadTimeStandardSwimmers(tsDetail: TimeStandardDetail) {
        currentStandardDetail = tsDetail
        // Record details send their id as the second argument and 0 as the first, while other
        // details do the reverse; for example a record with id 7 sends (0, 7, ...).
        TimeStandardDataManager.getTimeStandardSwimmers(if (currentStandardDetail.isRecord) 0 else currentStandardDetail.id,
            if (currentStandardDetail.isRecord) currentStandardDetail.id else 0,
            courseId, strokeId, genderId, selectedDistance, yearsYounger,
            object : BaseDataManager.DataManagerListener<List<TimeStandardSwimmer>> {
                override fun onResponse(response: List<TimeStandardSwimmer>) {
                    // The list is published before the progress flag is cleared.
                    onTSTimeStandardSwimmerLoaded.value = getSwimmersWithBestTime(response)
                    showWaitingProgress.value = false
                }

                override fun onPrepare() {
                    showWaitingProgress.value = true
                }

                // The message is dropped and the LiveData is not updated, so observers keep the
                // previously loaded list.
                override fun onError(message: String) {
                    showWaitingProgress.value = false
                }

            })
    }

    private fun getSwimmersWithBestTime(response: List<TimeStandardSwimmer>) : List<TimeStandardSwimmer> {
        val swimers: MutableList<TimeStandardSwimmer> = ArrayList()
        for (i in response.indices) {
            // A swimmer is kept only if both age bounds equal the current detail's and its
            // designator matches ignoring case ("a" matches "A"); a null swimmer designator is
            // never kept.
            if (response[i].ageHigh == currentStandardDetail.ageHigh &&
                response[i].ageLow == currentStandardDetail.ageLow) {
                if (response[i].designator?.equals(currentStandardDetail.designator, true) == true) {
                    swimers.add(response[i])
                }
            }
        }
        return swimers
    }
    override fun setParams(params: List<Any?>) {
        // Positions 0 to 6 must hold these types in this order; a wrong type throws
        // ClassCastException and a shorter list throws IndexOutOfBoundsException.
        currentTSDetails = params[0] as List<TimeStandardDetail>
        currentStandardDetail = params[1] as TimeStandardDetail
        selectedDistance = params[2] as Int
        strokeId  = params[3] as Int
        courseId = params[4] as Int
        genderId = params[5] as Int
        yearsYounger = params[6] as Int
    }
}
