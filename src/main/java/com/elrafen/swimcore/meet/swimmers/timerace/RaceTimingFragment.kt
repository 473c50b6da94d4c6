/*
 * Times swim races one heat at a time and sends the results to the meet. Selected assignments from
 * the UITimeRaceAssignmentsInfo argument are grouped into heats. Each heat's lanes are shown
 * across ViewPager pages through RaceTimingLanesAdapter, driven by one shared race clock. All race
 * state lives in RaceTimingViewModel: heats, heatRaces, raceIndex, totalLaneCompleted,
 * isRaceRunning and isResultSaved. readArguments must run first; viewFirstShown then builds heats
 * with splitHeats before presetLanesForHeat binds the first one. Lane callbacks count finished
 * lanes until the finish controls appear, and saving runs saveResults, updateAssignmentRaceResults
 * and saveToMeetResults in that order, before showing results or moving to the next heat.
 */
package com.elrafen.swimcore.meet.swimmers.timerace

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.elrafen.ama.AMAUtilities
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.databinding.RaceTimingFmBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.core.widgets.TimeTickerView
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.SplitDistanceConfig
import com.elrafen.ondeck.entities.SwimmerAssignment
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.ImageGroupView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.meet.swimmers.timerace.racereview.RaceReviewActivity
import com.elrafen.swimcore.ui.views.RunmeetV2LaneView
import com.elrafen.swimcore.ui.views.RunmeetV2RelayTeamLaneView
import java.util.Calendar
import java.util.Collections
import java.util.Locale

class RaceTimingFragment : BaseFragment() {

    /**
     * Assigned in readArguments; any member that touches it before then throws
     * UninitializedPropertyAccessException, including isResultSaved.
     */
    private lateinit var raceTimingViewModel: RaceTimingViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding getter below only works
     * while the view exists.
     */
    private var _binding: RaceTimingFmBinding? = null
    /**
     * Null until the first bindLanes call, then reused for every later heat; that is why most uses
     * check it for null first.
     */
    private var raceTimingLanesAdapter: RaceTimingLanesAdapter? = null
    /**
     * Supplied by the host through setTimeRaceListener and told when a race starts or Cancel is
     * pressed; may stay null, so every call is null-safe.
     */
    private var runMeetTimeRaceFragmentListener: RaceTimingFragmentListener? = null

    private val binding get() = _binding!!

    /**
     * False from startRace until a save request gets a response, so the host can tell whether the
     * current heat's results have reached the meet.
     */
    fun isResultSaved(): Boolean {
        return raceTimingViewModel.isResultSaved
    }

    init {
        viewName = "RaceTimingFragment"
    }

    /**
     * Reads the serialized assignments info and the next event number; a missing NextEventNumber
     * key gives "", while missing arguments give null for both values.
     */
    override fun readArguments() {
        super.readArguments()
        displayHomeAsUpEnabled = true
        raceTimingViewModel = ViewModelProviders.of(this).get(RaceTimingViewModel::class.java)

        raceTimingViewModel.timeRaceAssignmentsInfo = BundleCompat.getSerializable(arguments, "UITimeRaceAssignmentsInfo", UITimeRaceAssignmentsInfo::class.java)
        raceTimingViewModel.nextEventNumber = arguments?.getString("NextEventNumber", "")
    }

    /**
     * The binding is dropped before super so nothing keeps the destroyed view tree alive.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    /**
     * Controls are wired here, before the root is returned, because initUIControls reads binding
     * and needs _binding already set.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RaceTimingFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)
        // Pages split the heat's lanes, so switching page redoes the single-lane layout, the
        // finish state and each lane's display.
        binding.pageLanes.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // Stored because stopRacing, resumeRacing, showFinishRaceControls and the adapter
                // callbacks ask how many lanes the current page holds.
                raceTimingViewModel.currentLapsPage = position
                setBigLapLayout(raceTimingLanesAdapter?.getNumberOfLanes(position) ?: 0)
                // Overrides what setBigLapLayout just set: the time strip shows when the page has
                // exactly one lane or once the start button is hidden, meaning a race is under
                // way.
                binding.ltTime.visibility = if (raceTimingLanesAdapter?.getNumberOfLanes(position) == 1 || binding.btnStartRace.visibility == View.GONE) View.VISIBLE else View.GONE
                when {
                    // Once every lane is done, the finish controls win on any page; otherwise a
                    // one-lane page whose lane has finished switches to the completed view.
                    raceTimingLanesAdapter != null && raceTimingViewModel.totalLaneCompleted == raceTimingLanesAdapter!!.totalLanes -> {
                        showFinishRaceControls()
                    }

                    raceTimingLanesAdapter?.getNumberOfLanes(position) == 1 -> {
                        val laneAt = raceTimingLanesAdapter?.getLaneAt(position, 0)

                        if (laneAt?.isLaneRacesFinished == true) {
                            displaySingleLaneViewInFinishedMode()
                        }
                    }
                }

                // The relay member overlay is placed for a lane of the old page, so it is closed
                // when the page changes.
                if (binding.ltMembersOverlay.visibility == View.VISIBLE) {
                    binding.ltMembersOverlay.visibility = View.GONE
                }
                // Before the start every lane gets showData(false, true); after it, lanes still in
                // prepare mode get showData(true, true) and the rest only refresh their lane info.
                // Relay lanes also close their member view when the race is not individual.
                raceTimingLanesAdapter?.allLanes?.let { laneList ->
                    for (pos in laneList) {
                        if (!raceTimingViewModel.isIndividialTimeRace)
                            (pos as? RunmeetV2RelayTeamLaneView)?.dismissRelayMembersView()

                        if (raceTimingLanesAdapter?.isRacesStarted == true) {
                            if (pos.isLaneInPrepareMode)
                                pos.showData(true, true)
                            else
                                pos.showLaneInfo()
                        } else {
                            pos.showData(false, true)
                        }
                    }
                }
            }

            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }
        })
        binding.ttvRaceTime.setDigitsWrapContent()

        // Starting also closes any open relay overlay and reveals the review button, which stays
        // hidden before the first start.
        binding.btnStartRace.setOnClickListener {
            startRace()
            hideRelayTeamInfo()
            binding.btnRaceReview.visibility = View.VISIBLE
        }
        binding.btnRaceMore.setOnClickListener {
            raceMore()
        }
        binding.btnCancel.setOnClickListener {
            runMeetTimeRaceFragmentListener?.onCancelClicked()
        }
        // resetRace stops the clock again through prepareTimerForNewRace and rebinds the same
        // heat, because raceIndex is unchanged.
        binding.btnReset.setOnClickListener {
            binding.ttvRaceTime.stopTimer()
            resetRace()
        }
        // Saves every lane that has a result, finished or not. The clock keeps its shown time
        // because stopTimerNoReset is used, and the results screen opens only after a successful
        // response.
        binding.btnSave.setOnClickListener {
            saveResults(false)
            updateAssignmentRaceResults()
            binding.ttvRaceTime.stopTimerNoReset()
            saveToMeetResults(Runnable { showResults() })
        }
        binding.btnRaceReview.setOnClickListener {
            // Disabled until onResume re-enables it, so a second tap cannot launch the review
            // screen twice while it is opening.
            binding.btnRaceReview.isEnabled = false
            showRaceReview()
        }

        // Each split from the main clock is copied to the single-race ticker and pushed only to
        // lanes still running; the !! means a null split would throw here.
        binding.ttvRaceTime.timeTickerViewListener = TimeTickerView.TimeTickerViewListener { splitTime ->
            binding.ttvRaceTimeSingleRace.lastSplitTime = splitTime
            raceTimingLanesAdapter?.allLanes?.let { laneList ->
                for (pos in laneList.indices) {
                    if (laneList.get(pos).isRaceRunning)
                        laneList.get(pos).updateSplitTime(splitTime!!)
                }
            }
        }
        // Cycles the lap distance and stores it per course type and event distance, then
        // re-presets the current heat with the new lap count.
        binding.btnMode.setOnClickListener {
            // 25-distance events keep their mode and the tap does nothing.
            if (raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent != null
                    && raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent!!.distance == 25) {
                return@setOnClickListener
            }

            // Touch-pad meets take the course from the meet name, other events from the event's
            // course code. Any code containing "l", in either case, counts as long course: "LCM"
            // is long, "SCY" is short.
            val courseCode = if (raceTimingViewModel.timeRaceAssignmentsInfo?.meet?.isTouchPadEvent == true)
                raceTimingViewModel.timeRaceAssignmentsInfo?.meet?.courseName
            else {
                raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.courseCode
            }
            val isLongCourse = courseCode != null && courseCode.lowercase(Locale.getDefault()).contains("l")
            val splitDisplayConfig = Constants.SPLIT_DISTANCE_CONFIG.from(raceTimingViewModel.splitDistance)
            // The distance used as the config key is capped at 400: an 800 event gives 400, a 200
            // gives 200, and a missing event gives 0.
            val distance = if ((raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0) <= 400) {
                raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.distance ?: 0
            } else {
                400
            }
            // Moves to the next value in the long- or short-course cycle. If that value is longer
            // than the distance, only one further step is taken before it is used.
            var newSplitDisplayConfigValue = if (isLongCourse) splitDisplayConfig.nextLongCourseValue else splitDisplayConfig.nextShortCourseValue

            if (newSplitDisplayConfigValue.value > distance) {
                newSplitDisplayConfigValue = if (isLongCourse) newSplitDisplayConfigValue.nextLongCourseValue else newSplitDisplayConfigValue.nextShortCourseValue
            }
            // The persisted config is read, changed for this distance key and written back, so the
            // chosen mode is restored for later events of the same distance and course type.
            var config: SplitDistanceConfig = ApplicationDataManager.restoreSplitDistanceConfig()
            if (isLongCourse) {

                config.setLongSplitConfig(distance.toString(), newSplitDisplayConfigValue)
            } else {
                config.setShortSplitConfig(distance.toString(), newSplitDisplayConfigValue)
            }
            ApplicationDataManager.persistSplitDistanceConfigData(config)
            // The label, the lap total and the adapter are all updated before presetLanesForHeat
            // rebinds the lanes, so the lanes are rebuilt with the new lap count and split
            // distance.
            raceTimingViewModel.splitDistance = newSplitDisplayConfigValue.value

            displayRaceMode()
            raceTimingViewModel.setTotalLaps()

            raceTimingLanesAdapter?.totalLaps = raceTimingViewModel.totalLaps
            raceTimingLanesAdapter?.splitDistance = raceTimingViewModel.splitDistance
            presetLanesForHeat()

        }
        binding.btnLap.visibility = View.GONE
        binding.ttvRaceTimeSingleRace.setDigitsWrapContent()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setTitle("Time Race")
        observeViewModel(raceTimingViewModel)
    }

    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
    }

    /**
     * Results collected earlier are dropped every time the fragment starts; the title shows as
     * "#<number> <title>", or blank without an event.
     */
    override fun onStart() {
        super.onStart()

        raceTimingViewModel.raceResults.clear()

        val meetEvent = raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent

        if (meetEvent != null) {
            binding.txtEventName.text = String.format("#%s %s", meetEvent.eventNumber, meetEvent.eventTitle)
        } else {
            binding.txtEventName.text = ""
        }

        displayRaceMode()
    }

    /**
     * Re-enables the review button that was disabled when the review screen was launched.
     */
    override fun onResume() {
        super.onResume()
        binding.btnRaceReview.isEnabled = true

    }

    /**
     * splitHeats must run before presetLanesForHeat, which reads heatRaces and heats by raceIndex.
     */
    override fun viewFirstShown() {
        super.viewFirstShown()
        splitHeats()
        presetLanesForHeat()
        startGoogleAnalyticsScreenTracking("TimeRace")
    }

    /**
     * Stops the clock before navigating back and returns true so no other handler processes the
     * press.
     */
    override fun handleBackPressed(): Boolean {
        binding.ttvRaceTime.stopTimer()
        getMainActivity()?.back()
        return true
    }

    /**
     * Only the last character of the course code is shown: courseCode "SCY" with splitDistance 50
     * gives "MODE: Lap on 50 Y". A split distance of zero or less, or no event at all, shows
     * Freeform.
     */
    private fun displayRaceMode() {
        val meetEvent = raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent

        if (meetEvent != null) {
            val marker = meetEvent.courseCode ?: ""
            val courseCode = if (marker.isNotEmpty()) marker.substring(marker.length - 1) else ""

            binding.btnMode.text = if (raceTimingViewModel.splitDistance > 0)
                String.format("MODE: Lap on %d %s", raceTimingViewModel.splitDistance, courseCode)
            else
                "MODE: Freeform"

        } else {
            binding.btnMode.text = "MODE: Freeform"
        }
    }

    /**
     * Builds the distinct heats that have at least one selected assignment, sorted ascending. Heat
     * 0 is never sorted in; it is appended once if any assignment has heat 0, selected or not.
     * Selected heats 3, 1, 1 plus one heat-0 entry give [1, 3, 0].
     */
    private fun splitHeats() {
        raceTimingViewModel.heats.clear()
        var hasHeat0 = false
        raceTimingViewModel.timeRaceAssignmentsInfo?.assignments?.let { assignments ->
            for (assignment in assignments) {
                if (assignment.heat == 0) {
                    hasHeat0 = true
                    continue
                }
                if (assignment.isSelected) {
                    if (!raceTimingViewModel.heats.contains(assignment.heat)) {
                        raceTimingViewModel.heats.add(assignment.heat)
                    }
                }
            }
        }

        if (raceTimingViewModel.heats.size > 0) {
            // ascending heat order
            val comparator = Comparator<Int> { heat1, heat2 -> heat1.compareTo(heat2) }
            Collections.sort(raceTimingViewModel.heats, comparator)
        }
        // heat 0 goes last
        if (hasHeat0) raceTimingViewModel.heats.add(0)
        // heatRaces[i] and laneRaces[i] line up with heats[i]. heatRaces holds every assignment of
        // that heat, selected or not, while laneRaces holds only the selected lanes.
        raceTimingViewModel.swimIds.clear()
        raceTimingViewModel.heatRaces.clear()
        raceTimingViewModel.laneRaces.clear()

        for (heatIndex in 0 until raceTimingViewModel.heats.size) {
            val eventAssignments = ArrayList<RMEventAssignment>()
            val eventIndexes = ArrayList<Int>()

            raceTimingViewModel.timeRaceAssignmentsInfo?.assignments?.let { assignments ->
                for (assignment in assignments) {
                    if (assignment.heat == raceTimingViewModel.heats[heatIndex]) {
                        // Each assignment of a listed heat is stamped with the meet id, or 0 when
                        // there is no meet.
                        assignment.setMeetId(raceTimingViewModel.timeRaceAssignmentsInfo?.meet?.id ?: 0)
                        eventAssignments.add(assignment)
                        if (assignment.isSelected) {
                            eventIndexes.add(assignment.lane)
                            // Individual swimmers are keyed by a positive member id and relay
                            // teams by team name; swimIds keeps each key once across all heats.
                            val swimId = if (assignment.memberId > 0) assignment.memberId.toString() else assignment.teamName
                            if (!raceTimingViewModel.swimIds.contains(swimId)) {
                                raceTimingViewModel.swimIds.add(swimId)
                            }
                        }
                    }
                }
            }

            raceTimingViewModel.heatRaces.add(eventAssignments)
            raceTimingViewModel.laneRaces.add(eventIndexes)
        }
        // totalHeat is the heat count used in the "RACE x OF y" labels.
        raceTimingViewModel.totalHeat = raceTimingViewModel.heatRaces.size
    }

    private fun presetLanesForHeat() {
        // Stops quietly when raceIndex is past the last heat, for example when no heat was built
        // or after moving beyond the final one.
        if (raceTimingViewModel.raceIndex >= raceTimingViewModel.heatRaces.size) return

        val assignments = raceTimingViewModel.heatRaces.get(raceTimingViewModel.raceIndex)

        if (!assignments.isEmpty()) {
            // order the heat's assignments by lane
            val comparator = Comparator<RMEventAssignment> { first, second -> first.lane.compareTo(second.lane) }
            // Sorts the list held inside heatRaces in place, so the lane order also reaches the
            // review bundle, which passes heatRaces.
            Collections.sort(assignments, comparator)
        }

        raceTimingViewModel.heatNumber = raceTimingViewModel.heats.get(raceTimingViewModel.raceIndex)

        // The start and run headers get the same text, one-based: raceIndex 1 of 3 heats shows
        // "RACE 2 OF 3".
        binding.txtRaceNumber.text = String.format("RACE %d OF %d:", raceTimingViewModel.raceIndex + 1, raceTimingViewModel.totalHeat)
        binding.txtRaceNumberRun.text = String.format("RACE %d OF %d", raceTimingViewModel.raceIndex + 1, raceTimingViewModel.totalHeat)
        // Negative heat numbers are labelled "SCR" in place of a number.
        val heatText = if (raceTimingViewModel.heatNumber >= 0) raceTimingViewModel.heatNumber.toString() else "SCR"
        binding.txtHeatNumber.text = "HEAT $heatText"
        binding.txtHeatNumberRun.text = "HEAT $heatText"

        // setBigLapLayout gets the whole heat's assignment count, not the lane count of the
        // current page.
        bindLanes(assignments)
        setBigLapLayout(assignments.size)
    }


    /**
     * Resets the timer area from isRaceRunning. For a one-assignment heat, the first lane of the
     * current page picks the view: FINISH and PAUSE both show the completed view, and any other
     * status shows the resume view.
     */
    private fun setBigLapLayout(assignmentCount: Int) {
        binding.ltTime.visibility = if (raceTimingViewModel.isRaceRunning) View.VISIBLE else View.GONE
        binding.btnStartRace.visibility = if (raceTimingViewModel.isRaceRunning) View.GONE else View.VISIBLE
        binding.icnTimeRace.visibility = View.VISIBLE
        binding.ltComplete.visibility = View.GONE
        binding.borderResults.visibility = View.GONE
        binding.ttvRaceTime.visibility = View.VISIBLE
        binding.ttvRaceTimeSingleRace.visibility = View.GONE
        if (assignmentCount == 1) {
            val laneView: RunmeetV2LaneView? = raceTimingLanesAdapter?.getLaneAt(raceTimingViewModel.currentLapsPage, 0)

            laneView?.let { laneView ->
                val laneViewStatus = laneView.raceLaneStatus
                when {
                    laneViewStatus == Constants.RACE_LANE_STATUS.FINISH
                    -> displaySingleLaneViewInFinishedMode()

                    laneViewStatus == Constants.RACE_LANE_STATUS.PAUSE -> displaySingleLaneViewInFinishedMode()
                    else -> {
                        // Race not stopped
                        displaySingleLaneViewInResumeMode()
                    }
                }
            }
        }
    }

    /**
     * The adapter is built once with the lap count, the individual-race flag and the split
     * distance in force at that moment; later changes reach it through its properties, and each
     * call rebinds the lane data.
     */
    private fun bindLanes(assignmentList: List<RMEventAssignment>) {
        if (raceTimingLanesAdapter == null) {
            raceTimingLanesAdapter = RaceTimingLanesAdapter(requireContext(), raceTimingViewModel.totalLaps, raceTimingViewModel.isIndividialTimeRace, raceTimingViewModel.splitDistance)

            raceTimingLanesAdapter?.setListener(object : RaceTimingLanesAdapter.RaceTimingLanesAdapterListener {
                // Counts finished lanes. When the count reaches totalLanes, lanes not running
                // render as completed and the clock pauses showing the largest final split.
                // Example: final splits 61230 and 59870 leave the clock at 61230.
                override fun onLapsCompleted(assignment: RMEventAssignment) {
                    raceTimingViewModel.totalLaneCompleted++
                    if (raceTimingLanesAdapter != null && raceTimingViewModel.totalLaneCompleted == raceTimingLanesAdapter!!.totalLanes) {
                        raceTimingLanesAdapter?.allLanes?.let { laneList ->

                            for (pos in laneList.indices) {
                                val laneView = laneList.get(pos)
                                if (!laneView.isRaceRunning)
                                    laneView.renderCompletedRace()
                            }
                        }

                        binding.ttvRaceTime.pauseTimer()
                        var lastSplitTime = 0

                        raceTimingLanesAdapter?.allLanes?.let {
                            for (laneView in it) {
                                if (lastSplitTime < laneView.getFinalSplitTime())
                                    lastSplitTime = laneView.getFinalSplitTime()
                            }
                        }
                        binding.ttvRaceTime.lastSplitTime = SplitTime(lastSplitTime)
                        showFinishRaceControls()

                    } else if (raceTimingLanesAdapter != null &&
                        raceTimingLanesAdapter?.getNumberOfLanes(raceTimingViewModel.currentLapsPage) == 1) {
                        binding.apply {
                            val laneAt = raceTimingLanesAdapter!!.getLaneAt(raceTimingViewModel.currentLapsPage, 0)
                            if (laneAt?.isLaneRacesFinished == true) {
                                displaySingleLaneViewInFinishedMode()
                            }
                        }
                    }
                    // The review button disappears once every lane is complete, because the save
                    // controls take over then.
                    binding.btnRaceReview.visibility = if (raceTimingLanesAdapter != null && raceTimingViewModel.totalLaneCompleted == raceTimingLanesAdapter!!.totalLanes) View.GONE else View.VISIBLE
                }

                override fun onLapCompleted(assignment: RMEventAssignment, lap: Int) {
                    // The first completed lap on any lane hides the start button.
                    if (lap == 1) {
                        binding.btnStartRace.visibility = View.GONE
                    }
                    binding.btnRaceReview.visibility = if (raceTimingLanesAdapter != null && raceTimingViewModel.totalLaneCompleted == raceTimingLanesAdapter!!.totalLanes) View.GONE else View.VISIBLE
                }

                // The adapter reports a stopped lane; only a one-lane page changes its status
                // display, in stopRacing.
                override fun onLapStopped(assignment: RMEventAssignment, lap: Int) {
                    binding.btnRaceReview.visibility = if (raceTimingLanesAdapter != null && raceTimingViewModel.totalLaneCompleted == raceTimingLanesAdapter!!.totalLanes) View.GONE else View.VISIBLE
                    stopRacing()

                }

                override fun onLapUndone(lap: Int) {

                }

                // resumeRacing takes one off the completion count so a lane that was counted as
                // finished can finish again.
                override fun onLapResumed(assignment: RMEventAssignment, lap: Int) {
                    resumeRacing()
                    binding.btnRaceReview.visibility = if (raceTimingLanesAdapter != null && raceTimingViewModel.totalLaneCompleted == raceTimingLanesAdapter!!.totalLanes) View.GONE else View.VISIBLE
                }

                override fun onLaneSelectionChanged(isSelected: Boolean, assignment: RMEventAssignment) {

                }

                // Reloads the persisted split config and applies it to every lane, not just the
                // one that changed it.
                override fun onSplitDisplaySettingsChanged() {
                    val config = ApplicationDataManager.restoreSplitDistanceConfig()
                    raceTimingLanesAdapter?.allLanes?.forEach {
                        it.updateSplitDisplaySettings(config.getSplitDisplayConfig())
                    }
                }

                // Swimmer lanes are ignored and return false. Tapping the relay team already
                // shown, compared without case, closes the overlay and returns false; any other
                // relay shows its members and returns true.
                override fun onLayoutInfoClicked(laneIndex: Int, floatingPoint: Int, swimObject: UISwimObject): Boolean {
                    if (swimObject.isSwimmerObject)
                        return false

                    if (!TextUtils.isEmpty(raceTimingViewModel.displayingRelayTeamName)) {
                        if (raceTimingViewModel.displayingRelayTeamName.equals(swimObject.relayTeam.teamName, true)) {
                            hideRelayTeamInfo()
                            return false
                        }
                    }
                    showRelayTeamInfo(laneIndex, floatingPoint, swimObject)
                    return true
                }

                override fun onKeyUp(event: KeyEvent?) {
                    event?.let {
                        processKeyUpEvent(it)
                    }
                }
            })
        }

        // Setting the adapter on the pager again rebuilds the pages for the new data, so the
        // stored page index goes back to 0.
        raceTimingLanesAdapter?.bindLaneData(assignmentList)
        binding.pageLanes.setAdapter(raceTimingLanesAdapter)
        raceTimingViewModel.currentLapsPage = 0
    }

    /**
     * Clearing the team name resets the toggle that onLayoutInfoClicked checks.
     */
    private fun hideRelayTeamInfo() {
        raceTimingViewModel.displayingRelayTeamName = ""
        binding.ltMembersOverlay.visibility = View.GONE
    }

    /**
     * Rebuilds the member row for the tapped relay team and positions the overlay next to the
     * lane. Lane indexes 0 and 1 use floatingPoint as the top margin, plus a 36dp bottom margin
     * when the page has more than two lanes; higher indexes get a 51dp top margin and
     * floatingPoint at the bottom.
     */
    private fun showRelayTeamInfo(laneIndex: Int, floatingPoint: Int, swimObject: UISwimObject) {
        raceTimingViewModel.displayingRelayTeamName = swimObject.relayTeam.teamName
        binding.ltTeamMembers.removeAllViews()

        val memberSize = swimObject.relayTeam.members.size
        for (i in 0 until memberSize) {
            val member = swimObject.relayTeam.members[i]
            val itemView = View.inflate(context, R.layout.run_meet_relay_team_member_item, null)

            val memberImg = itemView.findViewById<ImageGroupView>(R.id.swimmerAvatar)
            // Each avatar URL is built from the member id, with gray as the placeholder color.
            memberImg.setUrl(AMAUtilities.getMemberAvatarUrl(member.memberId.toLong()), R.color.gray)

            val txtMemberName = itemView.findViewById<TextView>(R.id.txtName)
            txtMemberName.text = AMAUtilities.fullName2Lines(member.name)

            binding.ltTeamMembers.addView(itemView)

        }

        val scrollParams = binding.scrollMembers.layoutParams as LinearLayout.LayoutParams

        if (laneIndex < 2) {
            val pageSize = raceTimingLanesAdapter?.getNumberOfLanes(raceTimingViewModel.currentLapsPage) ?: 0
            scrollParams.setMargins(0, floatingPoint, 0,
                    if (pageSize > 2) UIHelper.dpToPixel(36).toInt() else 0)
        } else {
            scrollParams.setMargins(0, UIHelper.dpToPixel(51).toInt(), 0, floatingPoint)
        }
        binding.scrollMembers.layoutParams = scrollParams

        var teamMembersParams = binding.ltTeamMembers.layoutParams as FrameLayout.LayoutParams

        if (laneIndex < 2) {
            teamMembersParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        } else {
            teamMembersParams.gravity = Gravity.CENTER_HORIZONTAL or Gravity.TOP
        }
        binding.ltTeamMembers.layoutParams = teamMembersParams

        // Even lane indexes hide the left spacer and show the right one; odd indexes do the
        // reverse.
        binding.leftSpace.visibility = if (laneIndex % 2 == 0) View.GONE else View.VISIBLE
        binding.rightSpace.visibility = if (laneIndex % 2 == 0) View.VISIBLE else View.GONE

        binding.ltMembersOverlay.visibility = View.VISIBLE
    }

    /**
     * Only volume-up is handled, and it starts the race only when none is running, so it cannot
     * restart a race under way.
     */
    protected fun processKeyUpEvent(event: KeyEvent) {
        if (event.keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            if (!raceTimingViewModel.isRaceRunning) {
                startRace()
                binding.btnRaceReview.visibility = View.VISIBLE
            }

        }
    }

    /**
     * Returns to the start state for the same heat; raceIndex is untouched, so the same
     * assignments are rebound.
     */
    private fun resetRace() {
        prepareTimerForNewRace()

        raceTimingViewModel.isRaceRunning = false
        raceTimingLanesAdapter?.isRacesStarted = false

        presetLanesForHeat()

    }

    /**
     * The saved flag is cleared before anything else changes, so a new run is treated as unsaved
     * until the next save response.
     */
    private fun startRace() {
        runMeetTimeRaceFragmentListener?.onRaceStarted()

        raceTimingViewModel.isResultSaved = false

        binding.ltStartHeader.visibility = View.GONE
        binding.btnStartRace.visibility = View.GONE
        binding.ltRunHeader.visibility = View.VISIBLE
        binding.ltTime.visibility = View.VISIBLE

        raceTimingViewModel.isRaceRunning = true
        raceTimingLanesAdapter?.isRacesStarted = true

        //force selected lanes to update their view
        raceTimingLanesAdapter?.allLanes?.let { laneList ->
            for (laneView in laneList) {
                if (laneView.isLaneSelected) {
                    laneView.showData(true, true)
                }
            }
        }

        // The completion counter is zeroed before the clock starts so onLapsCompleted compares a
        // fresh count with totalLanes.
        raceTimingViewModel.totalLaneCompleted = 0
        binding.ttvRaceTime.startTimer()


        // Analytics record the number of lanes and the split distance used for this race.
        sendGoogleAnalyticsActionTracking("RunMeet", "time_race_count", "${raceTimingLanesAdapter?.allLanes?.size}")

        sendGoogleAnalyticsActionTracking("RunMeet", "time_race_splits", "${raceTimingViewModel.splitDistance}")
    }

    /**
     * Review includes only lanes that have finished timing. Their results become each assignment's
     * currentSessionRace without being added to its races list, and the screen opens with
     * IsInReviewMode set.
     */
    private fun showRaceReview() {
        saveResults(true)
        updateCurrentRaceResultsForReview()

        val reviewIntent = Intent(activity, RaceReviewActivity::class.java)
        raceTimingViewModel.timeRaceAssignmentsInfo?.setCurrentHeatIndex(raceTimingViewModel.raceIndex)

        val bundle = Bundle()
        bundle.putSerializable("UITimeRaceResultsInfo",
                UITimeRaceResultsInfo(raceTimingViewModel.timeRaceAssignmentsInfo?.swimmers,
                        raceTimingViewModel.timeRaceAssignmentsInfo?.meet,
                        raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent, raceTimingViewModel.heatRaces, raceTimingViewModel.swimIds, raceTimingViewModel.raceIndex))

        bundle.putString("NextEventNumber", raceTimingViewModel.nextEventNumber)
        bundle.putBoolean("IsInReviewMode", true)

        reviewIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)

        // Started through the host activity with request code 128, so the result goes to the
        // activity rather than this fragment.
        activity?.startActivityForResult(reviewIntent, 128)

    }


    /**
     * Same bundle as the review screen but without IsInReviewMode; opened after a successful save.
     */
    private fun showResults() {
        val reviewIntent = Intent(activity, RaceReviewActivity::class.java)
        raceTimingViewModel.timeRaceAssignmentsInfo?.setCurrentHeatIndex(raceTimingViewModel.raceIndex)

        val bundle = Bundle()
        bundle.putSerializable("UITimeRaceResultsInfo",
                UITimeRaceResultsInfo(raceTimingViewModel.timeRaceAssignmentsInfo?.swimmers,
                        raceTimingViewModel.timeRaceAssignmentsInfo?.meet,
                        raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent, raceTimingViewModel.heatRaces, raceTimingViewModel.swimIds, raceTimingViewModel.raceIndex))

        bundle.putString("NextEventNumber", raceTimingViewModel.nextEventNumber)

        reviewIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)

        activity?.startActivityForResult(reviewIntent, 128)

    }

    /**
     * Rebuilds raceResults from scratch, skipping lanes with no result. Each result is stamped
     * with the current heat number because the matching methods below look assignments up by heat,
     * lane and swim id.
     */
    private fun saveResults(isInReviewMode: Boolean) {

        raceTimingViewModel.raceResults.clear()
        raceTimingLanesAdapter?.allLanes?.let { laneList ->
            for (laneView in laneList) {
                val raceResult = laneView.raceResult

                if (raceResult != null && (!isInReviewMode || laneView.isLaneFinishTiming)) {
                    raceResult.setHeat(raceTimingViewModel.heatNumber)
                    raceTimingViewModel.raceResults.add(raceResult)
                }
            }
        }
    }


    /**
     * The first assignment matching a result's heat, lane and swim id gets the next race number
     * and holds the result as currentSessionRace; at most one assignment is changed per result.
     */
    private fun updateCurrentRaceResultsForReview() {
        for (index in raceTimingViewModel.raceResults.indices) {
            val raceResult = raceTimingViewModel.raceResults[index]

            raceTimingViewModel.timeRaceAssignmentsInfo?.assignments?.let { assignments ->
                for (assignment in assignments) {
                    if (assignment.heat == raceResult.heat && assignment.lane == raceResult.lane && assignment.swimLaneId == raceResult.swimId) {
                        raceResult.setRaceNumber(assignment.nextAvailableRaceNumber)
                        assignment.assignment.currentSessionRace = raceResult
                        break
                    }
                }
            }
        }
    }

    /**
     * Like the review match, but the result is appended to the assignment's races and the
     * assignment is flagged isHasNewRace, which marks it for saveToMeetResults. A flagged
     * assignment is passed over and the search continues, so it gains no second new race while the
     * flag stays set.
     */
    private fun updateAssignmentRaceResults() {
        for (index in raceTimingViewModel.raceResults.indices) {
            val raceResult = raceTimingViewModel.raceResults[index]

            raceTimingViewModel.timeRaceAssignmentsInfo?.assignments?.let { assignments ->
                for (assignment in assignments) {
                    if (assignment.heat == raceResult.heat && assignment.lane == raceResult.lane && assignment.swimLaneId == raceResult.swimId) {
                        if (assignment.isHasNewRace) continue
                        raceResult.setRaceNumber(assignment.nextAvailableRaceNumber)
                        assignment.assignment.races.add(raceResult)
                        assignment.isHasNewRace = true
                        break
                    }
                }
            }
        }
    }

    /**
     * Advances to the next heat and restores the start screen. If raceIndex passes the last heat,
     * presetLanesForHeat returns early and the previous lanes stay bound.
     */
    fun moveToNextHeat() {
        raceTimingViewModel.raceIndex++
        raceTimingViewModel.isRaceRunning = false

        prepareTimerForNewRace()

        raceTimingLanesAdapter?.isRacesStarted = false

        presetLanesForHeat()

    }

    /**
     * Already saved results move straight to the next heat. Otherwise the user confirms a save,
     * and the next heat comes only after a successful response, because saveToMeetResults runs
     * nextAction only in onResponse; Cancel leaves everything as it is.
     */
    private fun raceMore() {
        if (raceTimingViewModel.isResultSaved) {
            moveToNextHeat()
            return
        }
        val btnOkText = UIHelper.getResourceString(context, R.string.label_save).uppercase(Locale.getDefault())
        val btnCancelText = UIHelper.getResourceString(context, R.string.label_cancel)

        DialogHelper.displayConfirmDialog(activity, "Save To Meet Results", "Do you want to save these results?", btnOkText, btnCancelText,
                object : ConfirmDialog.ConfirmDialogListener {
                    override fun onOKButtonClicked() {
                        saveTimeRaces {
                            moveToNextHeat()
                        }
                    }

                    override fun onCancelButtonClicked() {

                    }
                })
    }

    /**
     * True only on the last heat: with 3 heats, raceIndex 2. With no heats the right side is -1,
     * so this is never true.
     */
    private fun isFinishRacingAllHeats(): Boolean {
        return raceTimingViewModel.raceIndex == raceTimingViewModel.heats.size - 1
    }

    /**
     * True when every lane of the adapter has reported completion; false while no adapter exists.
     */
    private fun isAllLaneFinshed(): Boolean {
        return raceTimingLanesAdapter != null &&
                raceTimingViewModel.totalLaneCompleted == raceTimingLanesAdapter!!.totalLanes
    }

    /**
     * Only a one-lane page shows the stopped status; multi-lane pages leave each lane to show its
     * own state.
     */
    private fun stopRacing() {

        if (raceTimingLanesAdapter != null &&
                raceTimingLanesAdapter!!.getNumberOfLanes(raceTimingViewModel.currentLapsPage) == 1) {

            displaySingleLaneViewInStopMode()
        }
    }

    /**
     * Sets the status label and icon to stopped and hides the time strip and results area.
     */
    private fun displaySingleLaneViewInStopMode() {
        binding.apply {
            txtRaceStatus.text = UIHelper.getResourceString(R.string.label_stopped)
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(R.color.second_text_color))
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(R.drawable.icn_laps_stopped))
        }
        binding.ltComplete.visibility = View.GONE

        binding.borderResults.visibility = View.GONE
        binding.ttvRaceTimeSingleRace.visibility = View.GONE

        binding.ltTime.visibility = View.GONE

    }

    /**
     * Undoes one completion, restarts the paused clock and hides Save and next-race, since the
     * heat is no longer finished.
     */
    private fun resumeRacing() {
        raceTimingViewModel.totalLaneCompleted--
        binding.ttvRaceTime.resumeTimer()
        binding.btnSave.visibility = View.GONE
        binding.btnRaceMore.visibility = View.GONE

        if (raceTimingLanesAdapter != null &&
                raceTimingLanesAdapter!!.getNumberOfLanes(raceTimingViewModel.currentLapsPage) == 1) {

            displaySingleLaneViewInResumeMode()
        }
        binding.ltTime.visibility = View.VISIBLE

    }

    /**
     * Shows the main clock and race icon again and hides the completed and single-race views.
     */
    private fun displaySingleLaneViewInResumeMode() {
        binding.ltComplete.visibility = View.GONE
        binding.borderResults.visibility = View.GONE
        binding.ttvRaceTimeSingleRace.visibility = View.GONE
        binding.ttvRaceTime.visibility = View.VISIBLE
        binding.icnTimeRace.visibility = View.VISIBLE
    }

    /**
     * Save always appears here; the next-race button is hidden on the last heat, leaving Save as
     * the only way forward.
     */
    private fun showFinishRaceControls() {

        binding.btnSave.visibility = View.VISIBLE
        binding.btnRaceReview.visibility = View.GONE
        binding.ltTime.visibility = View.GONE

        binding.btnRaceMore.visibility = if (isFinishRacingAllHeats()) View.GONE else View.VISIBLE

        if (raceTimingLanesAdapter != null && raceTimingLanesAdapter!!.getNumberOfLanes(raceTimingViewModel.currentLapsPage) == 1) {
            val laneAt = raceTimingLanesAdapter!!.getLaneAt(raceTimingViewModel.currentLapsPage, 0)
            if (laneAt?.isLaneRacesFinished == true) {
                displaySingleLaneViewInFinishedMode()
            }
        }
    }

    /**
     * Shows the completed label and check icon and hides every clock view.
     */
    private fun displaySingleLaneViewInFinishedMode() {
        binding.apply {
            txtRaceStatus.text = UIHelper.getResourceString(R.string.label_completed)
            txtRaceStatus.setTextColor(UIHelper.getResourceColor(R.color.primary_green_text))
            UIHelper.setImageBackground(icnRaceStatus, UIHelper.getDrawable(R.drawable.checked_green))
        }
        binding.ltComplete.visibility = View.GONE
        binding.ltTime.visibility = View.GONE
        binding.borderResults.visibility = View.GONE
        binding.ttvRaceTimeSingleRace.visibility = View.GONE
        binding.ttvRaceTime.visibility = View.GONE
        binding.icnTimeRace.visibility = View.GONE
    }

    /**
     * stopTimer is used here, not stopTimerNoReset as in the save path, and the start header and
     * button come back while Save and next-race are hidden.
     */
    private fun prepareTimerForNewRace() {
        binding.ltRunHeader.visibility = View.GONE
        binding.ltTime.visibility = View.GONE
        binding.btnSave.visibility = View.GONE
        binding.btnRaceMore.visibility = View.GONE
        binding.ltStartHeader.visibility = View.VISIBLE
        binding.ttvRaceTime.stopTimer()

        binding.btnStartRace.visibility = View.VISIBLE
        binding.icnTimeRace.visibility = View.VISIBLE
    }

    fun setTimeRaceListener(listener: RaceTimingFragmentListener?) {
        runMeetTimeRaceFragmentListener = listener
    }

    /**
     * Lets the host freeze the clock while keeping the displayed time.
     */
    fun stopTheTimer() {
        binding.ttvRaceTime.stopTimerNoReset()
    }

    /**
     * Same save chain as the Save button, but the clock keeps running and nextAction replaces the
     * results screen; nextAction runs only after a successful response.
     */
    fun saveTimeRaces(nextAction: Runnable) {
        saveResults(false)
        updateAssignmentRaceResults()
        saveToMeetResults(nextAction)
    }

    private fun saveToMeetResults(nextAction: Runnable) {
        // Without a meet id nothing is sent and nextAction never runs.
        val meetId = raceTimingViewModel.timeRaceAssignmentsInfo?.meet?.id ?: return

        // One TimeRaceResultInfo is built for each assignment with an unsent new race; the request
        // is sent even when the list ends up empty.
        val timeRaceResultInfoList = ArrayList<TimeRaceResultInfo>()
        val sentAssignments = ArrayList<RMEventAssignment>()

        raceTimingViewModel.timeRaceAssignmentsInfo?.assignments?.let { assignments ->
            for (assignment in assignments) {
                // Only new races not yet sent are included. isNewRaceSaved is set here, before the
                // request completes, so a later save does not resend them unless the request fails.
                if (assignment.isHasNewRace && !assignment.isNewRaceSaved) {
                    val timeRaceResultInfo = TimeRaceResultInfo()
                    timeRaceResultInfo.setMeetId(meetId)
                    timeRaceResultInfo.setRound(raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.round)
                    timeRaceResultInfo.setTotalLaps(raceTimingViewModel.totalLaps)

                    // Individual entries carry the member id, names when the assignment is a
                    // SwimmerAssignment, and age when the swimmer is found; relay entries carry
                    // only the team name.
                    if (assignment.isIndividualAssignment) {
                        timeRaceResultInfo.setMemberId(assignment.memberId)
                        if (assignment.assignment is SwimmerAssignment) {
                            timeRaceResultInfo.setFirstName((assignment.assignment as SwimmerAssignment).firstName)
                            timeRaceResultInfo.setLastName((assignment.assignment as SwimmerAssignment).lastName)
                        }
                        val swimmerObject = raceTimingViewModel.timeRaceAssignmentsInfo?.getSwimmerById(assignment.memberId)
                        swimmerObject?.let { swimmerObject ->
                            timeRaceResultInfo.setMemberAge(swimmerObject.age)
                        }

                    } else {
                        timeRaceResultInfo.setRelayTeamName(assignment.teamName)
                    }

                    timeRaceResultInfo.setEventNumber(raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.eventNumber)
                    timeRaceResultInfo.setEventNo(raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.eventNo ?: 0)
                    timeRaceResultInfo.setEntryTimeValue(assignment.entryTimeValue)
                    timeRaceResultInfo.setEntryTime(assignment.assignment.entryTime)

                    val races = ArrayList<RaceResult>()

                    // The new race gets the assignment's entry time and entry lap splits, the
                    // event number and the current time as its recorded date.
                    val raceResult = assignment.newRace
                    raceResult.setEntryTimeValue(assignment.assignment.entryTimeValue)
                    raceResult.setEntryTimeSplits(assignment.assignment.entryLapTimes)
                    raceResult.setEventNumber(raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.eventNumber)
                    raceResult.setRecordedDateValue(Calendar.getInstance().time)

                    races.add(raceResult)

                    timeRaceResultInfo.races = races
                    timeRaceResultInfoList.add(timeRaceResultInfo)
                    // Marked as sent and remembered in sentAssignments so onError can clear
                    // exactly these flags.
                    assignment.isNewRaceSaved = true
                    sentAssignments.add(assignment)
                    assignment.setTotalLaps(raceTimingViewModel.totalLaps)
                }
            }
        }

        // onPrepare shows a waiting screen. onResponse marks the heat saved, appends the sent list
        // to MeetDataManager's list and runs nextAction. onError clears the sent flags so a retry
        // resends them, then shows the message.
        MeetDataManager.saveTimeRaceResults(meetId, raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.eventNumber,
                raceTimingViewModel.timeRaceAssignmentsInfo?.meetEvent?.isRelayEvent ?: false, timeRaceResultInfoList,
                object : BaseDataManager.DataManagerListener<IRequestStatusProvider?> {
                    override fun onPrepare() {
                        displayWaitingScreen(getString(R.string.message_saving_results))
                    }

                    override fun onResponse(response: IRequestStatusProvider?) {
                        raceTimingViewModel.isResultSaved = true
                        MeetDataManager.appendTimeRaceResultInfoList(timeRaceResultInfoList)
                        dismissWaitingScreen()
                        nextAction.run()
                    }

                    override fun onError(message: String?) {
                        dismissWaitingScreen()
                        for (sent in sentAssignments) {
                            sent.isNewRaceSaved = false
                        }
                        DialogHelper.displayWarningDialog(context, message)
                    }
                })
    }

    /**
     * Implemented by the host to react when a race starts and when Cancel is pressed.
     */
    interface RaceTimingFragmentListener {
        fun onRaceStarted()
        fun onCancelClicked()
    }
}
