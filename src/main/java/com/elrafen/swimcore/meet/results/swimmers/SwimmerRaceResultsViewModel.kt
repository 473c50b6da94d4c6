/*
 * Holds screen state for a swimmer race results view and loads the time standard cuts that apply
 * to the current event and swimmer. loadTimeStandardDetails asks TimeStandardDataManager for
 * details matching the selected best-time standards, course, stroke, gender and distance. It drops
 * relay entries and age mismatches and keeps the rest in currentTimeStandardDetails. Progress is
 * signalled through showWaitingProgress, and completion is posted on onLoadTimeStandardDone as the
 * caller's minimize flag paired with true on response or false on error.
 */
package com.elrafen.swimcore.meet.results.swimmers

import androidx.lifecycle.MutableLiveData
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.SwimmingUtils
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo

class SwimmerRaceResultsViewModel : BaseViewModel() {
    var hasBestTimeCuts: Boolean = false
    var isBestTimeCutsCollapsed = false
    var isCollapsed: Boolean = false
    val currentTimeStandardDetails: MutableList<TimeStandardDetail> = arrayListOf()

    var isDataChanged: Boolean = false
    var isDisplayingBestTimeCuts = false
    var swimmerIndex: Int = 0

    var selectedRaceResult: RaceResult? = null
    var selectedPosition = 0

    val onLoadTimeStandardDone by lazy {
        MutableLiveData<Pair<Boolean, Boolean>>()
    }

    fun loadTimeStandardDetails(
        swimmerTimeRacesInfo: UISwimmerTimeRacesInfo,
        isInMinimizeMode: Boolean
    ) {
        // Course and stroke are both looked up from codes on the meet event, and their ids are
        // passed to the query.
        val course = MeetUtils.courseByCode(swimmerTimeRacesInfo.meetEvent.courseCode)
        val strokeCode = swimmerTimeRacesInfo.meetEvent.stroke
        val stroke = SwimmingUtils.getStrokeByName(strokeCode)
        showWaitingProgress.value = true
        TimeStandardDataManager.getTimeStandardDetail(
            TimeStandardDataManager.getSelectedBestTimeStandardList(), course.id,
            stroke?.id.safe(),
            // gender id 1 is kept as is, any other value is sent as 2
            if (swimmerTimeRacesInfo.swimmer.swimmer.genderId != 1) 2 else 1,
            swimmerTimeRacesInfo.meetEvent.distance, object :
                BaseDataManager.DataManagerListener<List<TimeStandardDetail?>?> {
                override fun onError(message: String?) {
                    showWaitingProgress.value = false
                    onLoadTimeStandardDone.value = Pair(isInMinimizeMode, false)
                }

                override fun onResponse(response: List<TimeStandardDetail?>?) {
                    // The list is cleared only when a response arrives, so an error leaves the
                    // previous list and hasBestTimeCuts unchanged.
                    currentTimeStandardDetails.clear()
                    response?.let { tsList ->
                        for (tsd in tsList) {
                            if (tsd!!.isRelayEvent) continue
                            var swimmerAgeUpDate: Int
                            // With isSwimmerObject set, the age is computed from the standard's
                            // own age-up date rule, so it can differ between standards; otherwise
                            // the stored age is used.
                            val isNewEntity = swimmerTimeRacesInfo.swimmer.isSwimmerObject
                            swimmerAgeUpDate =
                                if (isNewEntity) swimmerTimeRacesInfo.swimmer.swimmer.getAgeUpDate(
                                    tsd.ageUpDate
                                ) else swimmerTimeRacesInfo.swimmer.age
                            // A zero bound means no limit on that side; for ageLow 11 and ageHigh
                            // 12, swimmers aged 10 or 13 are skipped and 11 or 12 are kept, since
                            // 12 in 1 until 13 is true while 12 in 1 until 12 is not.
                            if (tsd.ageLow > 0 && swimmerAgeUpDate < tsd.ageLow) continue
                            if (tsd.ageHigh in 1 until swimmerAgeUpDate) continue
                            currentTimeStandardDetails.add(tsd)
                        }
                    }
                    showWaitingProgress.value = false
                    // hasBestTimeCuts is true when at least one standard survived the filters.
                    hasBestTimeCuts = currentTimeStandardDetails.size > 0
                    onLoadTimeStandardDone.value = Pair(isInMinimizeMode, true)
                }

                override fun onPrepare() {}
            })
    }
}
