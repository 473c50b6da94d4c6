/*
 * Holds the state of a race-timing screen: heat, lap and lane counters, swimmer and result lists,
 * and the assignment info that drives them. Assigning timeRaceAssignmentsInfo recomputes the heat
 * count, the individual-versus-relay flag, the split distance and then the lap count, in that
 * order. The lap count divides by the split distance, so the split must be settled first. Every
 * other field is plain mutable state that callers read and write directly.
 */
package com.elrafen.swimcore.meet.swimmers.timerace

import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo
import java.util.Locale

class RaceTimingViewModel : BaseViewModel() {
    var isRaceRunning = false
    var isIndividialTimeRace = false
    var totalLaneCompleted = 0
    var heatNumber = 0
    var totalHeat = 0
    var totalLaps = 0
    var splitDistance = 0
    var currentLapsPage = 0

    val swimIds = mutableListOf<String>()
    val laneRaces = mutableListOf<MutableList<Int>>()
    val heatRaces = mutableListOf<MutableList<RMEventAssignment>>()
    val heats = mutableListOf<Int>()
    val raceResults = mutableListOf<RaceResult>()

    var raceIndex = 0

    var timeRaceAssignmentsInfo: UITimeRaceAssignmentsInfo? = null
        set(value) {
            // A null value resets totalHeat to 0, sets the individual flag to true and, through
            // the two calls below, sets splitDistance and totalLaps to 0.
            field = value
            totalHeat = value?.totalHeat ?: 0
            isIndividialTimeRace = value?.meetEvent?.isRelayEvent != true
            calculateSplitDistance()
            setTotalLaps()
        }

    var isResultSaved: Boolean = true
    var nextEventNumber: String? = null
    var displayingRelayTeamName: String? = null

    /**
     * Caps the distance used for the configuration lookup at 400, so a 1650 event reads the "400"
     * entry. The result is then clamped to the event's own distance.
     */
    private fun calculateSplitDistance(){
        // A 25 event always splits every 25 and skips the configuration lookup.
        if(timeRaceAssignmentsInfo?.meetEvent?.distance == 25){
            splitDistance = 25
            return
        }
        // Touch-pad meets take the course from the meet, and all others from the event's course
        // code.
        val courseName = if(timeRaceAssignmentsInfo?.meet?.isTouchPadEvent == true) timeRaceAssignmentsInfo?.meet?.courseName
            else timeRaceAssignmentsInfo?.meetEvent?.courseCode
        val eventDistance = if((timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0) > 400) 400
            else timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0
        val splitDistanceConfig = ApplicationDataManager.restoreSplitDistanceConfig()
        // A null course name falls back to the short course split configuration.
        val isPrimaryCourse = courseName?.lowercase(Locale.getDefault())?.contains("l") ?: false
        val courseInfo =
            if(isPrimaryCourse)splitDistanceConfig.getLongSplitConfig(eventDistance.toString())
            else splitDistanceConfig.getShortSplitConfig(eventDistance.toString())
        splitDistance = courseInfo?.value ?: 0

        // Example: a configured split of 100 on a 50 event becomes 50.
        if(splitDistance > timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0){
            splitDistance = timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0
        }
    }

    /**
     * Rounds up, so a trailing partial split counts as a lap: 100 with a split of 30 gives 3
     * remainder 10, so 4 laps. A split of 0 returns early to avoid dividing by zero.
     */
    fun setTotalLaps(){
        if(splitDistance == 0) {
            totalLaps = 0
            return
        }
        totalLaps = (timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0) / splitDistance
        if((timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0) % splitDistance > 0){
            totalLaps ++
        }
    }
}
