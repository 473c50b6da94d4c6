/*
 * Shows the results of one meet event in one of two modes: review mode reloads swimmer race
 * history, and results mode shows the event's results with editable recorded times. readArguments
 * fills RaceReviewViewModel, which holds the mode, the results, the selected race and the
 * time-standard state across view recreation. Editing a time clears isResultSaved, which shows the
 * save bar; saving sends every assignment with a finished new race to MeetDataManager. Selecting a
 * race loads time-standard details, filters them by age and relay flag, and shows them in a
 * collapsible panel. The EventBus subscription runs from the first onCreateView to onDestroy, and
 * a change of standard regions redraws the list.
 */
package com.elrafen.swimcore.meet.swimmers.timerace.racereview

import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.charts.BestTimeChart
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.core.utilities.SwimmingUtils
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.UITimeRaceResultsInfo
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.TimeStandardsEventMessage
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RaceReviewFmBinding
import com.elrafen.timestandards.regions.TimeStandardsSelectDialog
import com.vn.daltenor.commons.UIUtil

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

class RaceReviewFragment : BaseFragment(), RaceReviewView.RaceReviewViewListener,
        BestTimeChart.InterfaceBestTimeChart {

    /**
     * Assigned in readArguments, so every other member that reads it depends on readArguments
     * having run first; it keeps selection, mode and panel flags while the view is destroyed and
     * rebuilt.
     */
    private lateinit var reviewViewModel: RaceReviewViewModel
    private var _binding: RaceReviewFmBinding? = null
    /**
     * Throws between onDestroyView and the next onCreateView; asynchronous callbacks and the event
     * handler check _binding instead.
     */
    private val binding: RaceReviewFmBinding get() = _binding!!

    /**
     * Backed by the view model so the flag outlives the view; false shows the save/cancel bar and
     * true hides it.
     */
    var isResultSaved: Boolean
        get() = reviewViewModel.isResultSaved
        set(value) {
            reviewViewModel.isResultSaved = value
            // The save bar is updated only while the view exists.
            _binding?.ltSaveChanges?.visibility = if (isResultSaved) View.GONE else View.VISIBLE
        }
    init {
        viewName = "RaceReviewFragment"
    }

    override fun readArguments() {
        super.readArguments()
        val args = arguments
        // The view model is scoped to this fragment; a missing arguments bundle leaves
        // isInReviewMode false.
        reviewViewModel = ViewModelProviders.of(this)[RaceReviewViewModel::class.java]
        reviewViewModel.isInReviewMode = args?.getBoolean("IsInReviewMode", false) ?: false
        reviewViewModel.timeRaceResultsInfo = BundleCompat.getSerializable(args, "UITimeRaceResultsInfo", UITimeRaceResultsInfo::class.java)
    }

    override fun onDestroyView() {
        // Cleared before super so later callbacks see a null binding rather than a stale one.
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RaceReviewFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        // onCreateView can run again while the fragment lives on, and greenrobot EventBus throws
        // on a second register of the same subscriber, so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        return binding.root
    }

    override fun initUIControls(baseView: View) {
        super.initUIControls(baseView)
        with(binding) {
            resultsListView.listener = this@RaceReviewFragment

            btnCancel.setOnClickListener { cancelMeetResultChanges() }
            btnSave.setOnClickListener { saveMeetResultChanges() }

            bestTimeCutsView.interfaceBestTimeChart = this@RaceReviewFragment
            // Expanding with no selected race goes through displayRaceTimeStandard to choose one
            // and load its standards; with a selection it only re-shows the loaded content.
            btnCollapse.setOnClickListener { v: View? ->
                reviewViewModel.isBestTimeCutsCollapsed = !reviewViewModel.isBestTimeCutsCollapsed
                if (reviewViewModel.isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView()
                } else {
                    if (reviewViewModel.selectedRaceResult == null) {
                        displayRaceTimeStandard()
                    } else {
                        showBestTimeCutsView()
                    }
                }
            }
            btnSelectTimeStandards.setOnClickListener { v: View? -> displaySelectTimeStandards() }

            // The resource text is expected to contain the exact, case-sensitive word SELECT; its
            // index decides which characters get the green span.
            val noTimeStandardFoundStr = UIHelper.getResourceString(R.string.label_no_time_standard_selected)!!
            val selectStr = "SELECT"
            val startAt = noTimeStandardFoundStr.indexOf(selectStr)
            val spannableMsg = SpannableString(noTimeStandardFoundStr)
            spannableMsg.setSpan(ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green_text)), startAt, startAt + selectStr.length, 0)

            lblNoTimeStandards.setText(spannableMsg, TextView.BufferType.SPANNABLE)

            // The event title header is shown only in results mode.
            txtEventName.visibility = if (reviewViewModel.isInReviewMode) View.GONE else View.VISIBLE
        }
    }

    override fun onStart() {
        super.onStart()
        displayMeetEventInfo()
        // Every start marks the results as saved, so the save bar starts hidden.
        isResultSaved = true

        if (reviewViewModel.isInReviewMode) {
            // The analytics screen name follows the mode.
            startGoogleAnalyticsScreenTracking("RaceReview")
        } else {
            startGoogleAnalyticsScreenTracking("RaceResults")
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onStop() {
        // Closes the whole standards bar, but only while the host still reports this fragment as
        // its current view.
        hideBestTimeCutsViewWithBar()
        super.onStop()
    }

    @Subscribe
    fun onEvent(event: TimeStandardsEventMessage) {
        // The subscriber stays registered after the view is destroyed, so _binding is checked;
        // review mode reloads history with the stored session filter, and results mode redraws the
        // held results.
        if (event.isMe("STANDARD_REGIONS_CHANGED") && _binding != null) {
            if (reviewViewModel.isInReviewMode) {
                val resultsView = binding.resultsListView
                resultsView.reloadSwimmerRaceHistory(
                        reviewViewModel.timeRaceResultsInfo,
                        reviewViewModel.isFromCurrentSessionOnly)
            } else if (reviewViewModel.timeRaceResultsInfo != null) {
                val resultsView = binding.resultsListView
                resultsView.showData(
                        reviewViewModel.timeRaceResultsInfo!!,
                        reviewViewModel.isInReviewMode)
            }
        }
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        // The first display uses the results passed in the arguments; nothing is drawn when none
        // were passed.
        if (reviewViewModel.timeRaceResultsInfo != null) {
            val resultsView = binding.resultsListView
            resultsView.showData(reviewViewModel.timeRaceResultsInfo!!, reviewViewModel.isInReviewMode)
        }
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // Mirrors the region-change handler so a rebuilt view shows the same data as before.
        if (reviewViewModel.isInReviewMode) {
            val resultsView = binding.resultsListView
            resultsView.reloadSwimmerRaceHistory(
                    reviewViewModel.timeRaceResultsInfo,
                    reviewViewModel.isFromCurrentSessionOnly)
        } else if (reviewViewModel.timeRaceResultsInfo != null) {
            binding.resultsListView.showData(reviewViewModel.timeRaceResultsInfo!!,
                    reviewViewModel.isInReviewMode)
        }
    }

    override fun handleBackPressed(): Boolean {
        // While the panel is open, Back closes it and clears the selection both in the view model
        // and in the list, and returns true to consume the press; otherwise false lets the host
        // handle it.
        if (binding.ltBestTimeCutsView.visibility == View.VISIBLE) {
            clearSelectedRace()
            binding.resultsListView.setSelectedRace(null, null)
            hideBestTimeCutsViewWithBar()
            return true
        }
        return false
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    /**
     * Hides the panel first, then skips relay events entirely; if the previous selection is still
     * in the list it is reselected and opened in full.
     */
    override fun displayRaceTimeStandard() {
        hideBestTimeCutsViewWithBar()
        if (reviewViewModel.timeRaceResultsInfo != null && reviewViewModel.timeRaceResultsInfo!!.meetEvent != null &&
                reviewViewModel.timeRaceResultsInfo!!.meetEvent.isRelayEvent) {
            return
        }
        val mData = binding.resultsListView.getAllRaceResults()
        if (reviewViewModel.selectedRaceResult != null && reviewViewModel.selectedRaceResultSwimmer != null &&
                isSelectedRaceExisted(mData)) {
            val resultsView = binding.resultsListView
            resultsView.setSelectedRace(reviewViewModel.selectedRaceResultSwimmer, reviewViewModel.selectedRaceResult)
            // An age of 0 from a missing swimmer makes loadTimeStandardDetails show its age
            // warning and close the panel.
            loadTimeStandardDetails(reviewViewModel.selectedRaceResultSwimmer?.age ?: 0, false)
            return
        }
        // Only results mode picks a race automatically: the first finished one opens the panel
        // minimized. In review mode, with no surviving selection, the panel stays hidden.
        if (!reviewViewModel.isInReviewMode) {
            clearSelectedRace()
            val firstRace = getFirstRace(mData)
            if (firstRace != null) {
                reviewViewModel.selectedRaceResult = firstRace.raceResult
                reviewViewModel.selectedRaceResultSwimmer = firstRace.swimmer
            }
            if (reviewViewModel.selectedRaceResult != null && reviewViewModel.selectedRaceResultSwimmer != null) {
                val resultsView = binding.resultsListView
                resultsView.setSelectedRace(reviewViewModel.selectedRaceResultSwimmer, reviewViewModel.selectedRaceResult)
                loadTimeStandardDetails(reviewViewModel.selectedRaceResultSwimmer?.age ?: 0, true)
            }
        }
    }

    override fun clearSelectedRace() {
        reviewViewModel.selectedRaceResult = null
        reviewViewModel.selectedRaceResultSwimmer = null
    }

    /**
     * Returns the first item whose race is null or finished. For example, [DNF, finished,
     * finished] gives index 1; an empty list or a list of only DNF races gives null.
     */
    fun getFirstRace(raceResults: List<RaceReviewAdapter.ItemInfo>): RaceReviewAdapter.ItemInfo? {
        if (raceResults.isNotEmpty()) {
            for (i in raceResults.indices) {
                val raceResult = raceResults[i].raceResult
                if (raceResult != null && raceResult.isDidNotFinishedRace) continue
                return raceResults[i]
            }
        }
        return null
    }

    /**
     * A race matches on raceNumber, heat, lane and eventNumber, with eventNumber compared
     * case-insensitively, where two null event numbers count as equal. The swimmer then matches by
     * id for individuals, or by case-insensitive team name for relays.
     */
    fun isSelectedRaceExisted(raceResults: List<RaceReviewAdapter.ItemInfo>): Boolean {
        if (reviewViewModel.selectedRaceResult != null && reviewViewModel.selectedRaceResultSwimmer != null) {
            for (i in raceResults.indices) {
                if (raceResults[i].raceResult?.raceNumber == reviewViewModel.selectedRaceResult?.raceNumber &&
                        raceResults[i].raceResult?.eventNumber.equals(reviewViewModel.selectedRaceResult?.eventNumber, ignoreCase = true) &&
                        raceResults[i].raceResult?.heat == reviewViewModel.selectedRaceResult?.heat &&
                        raceResults[i].raceResult?.lane == reviewViewModel.selectedRaceResult?.lane) {
                    if (raceResults[i].swimmer?.isSwimmerObject == true &&
                            raceResults[i].swimmer?.id == reviewViewModel.selectedRaceResultSwimmer?.id) {
                        return true
                    }
                    // Relay teams are matched by team name
                    if (raceResults[i].swimmer?.isSwimmerObject != true &&
                            raceResults[i].swimmer?.teamName.equals(reviewViewModel.selectedRaceResultSwimmer?.teamName, ignoreCase = true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    private fun displayMeetEventInfo() {
        // Composes "#<eventNumber> <eventTitle>" from the event passed in the arguments.
        binding.txtEventName.text = String.format("#%s %s", reviewViewModel.timeRaceResultsInfo?.meetEvent?.eventNumber, reviewViewModel.timeRaceResultsInfo?.meetEvent?.eventTitle)
    }

    /**
     * Redraws from the info held in the view model, which is replaced only on save, so the list
     * returns to the last saved state and the bar hides.
     */
    fun cancelMeetResultChanges() {
        if (reviewViewModel.timeRaceResultsInfo != null) {
            val resultsView = binding.resultsListView
            resultsView.showData(reviewViewModel.timeRaceResultsInfo!!, reviewViewModel.isInReviewMode)
            isResultSaved = true
        }
    }

    fun saveMeetResultChanges() {
        // Copies the list's edited info into the view model first, so a later cancel or restore
        // shows the saved edits.
        reviewViewModel.timeRaceResultsInfo=binding.resultsListView.timeRaceResultsInfo
        val updatedTimeRaceInfos: MutableList<TimeRaceResultInfo> = ArrayList()
        val modifiedAssignments: MutableList<RMEventAssignment> = ArrayList()
        val allAssignments = reviewViewModel.timeRaceResultsInfo?.assignments ?: emptyList()
        // Assignments are a list of lists; both levels are flattened here.
        for (assignments in allAssignments) {
            for (assignment in assignments) {
                // Only assignments with a recorded new race that was not stopped are sent. A
                // stopped race did not finish (isDidNotFinishedRace), so it is left out.
                if (assignment.isHasNewRace && !assignment.newRace.isStopped) {
                    modifiedAssignments.add(assignment)
                }
            }
        }
        // Builds one TimeRaceResultInfo per modified assignment, keyed by memberId for individuals
        // and by team name for relays; meetId falls back to 0 when there is no meet.
        for (i in modifiedAssignments.indices) {
            val assignment = modifiedAssignments[i]
            val timeRaceResultInfo = TimeRaceResultInfo()
            timeRaceResultInfo.round = reviewViewModel.timeRaceResultsInfo?.meetEvent?.round
            if (assignment.isIndividualAssignment) {
                timeRaceResultInfo.setMemberId(assignment.memberId)
            } else {
                timeRaceResultInfo.setRelayTeamName(assignment.name)
            }
            timeRaceResultInfo.eventNumber = reviewViewModel.timeRaceResultsInfo?.meetEvent?.eventNumber
            timeRaceResultInfo.races = assignment.assignment.races
            timeRaceResultInfo.meetId = reviewViewModel.timeRaceResultsInfo?.meet?.id ?: 0
            timeRaceResultInfo.totalLaps = assignment.totalLaps
            updatedTimeRaceInfos.add(timeRaceResultInfo)
        }
        val meetId = reviewViewModel.timeRaceResultsInfo?.meet?.id ?: 0
        val eventNumber = reviewViewModel.timeRaceResultsInfo?.meetEvent?.eventNumber
        val isRelay = reviewViewModel.timeRaceResultsInfo?.meetEvent?.isRelayEvent == true
        // On success the historical cache is updated and the bar is hidden; on error only a dialog
        // is shown, so isResultSaved stays false and the save bar remains for a retry.
        MeetDataManager.saveTimeRaceResults(meetId, eventNumber, isRelay, updatedTimeRaceInfos, object : BaseDataManager.DataManagerListener<IRequestStatusProvider> {
            override fun onPrepare() {
                displayWaitingScreen(getString(R.string.message_saving_data))
            }

            override fun onResponse(response: IRequestStatusProvider?) {
                dismissWaitingScreen()
                MeetDataManager.updateHistoricalTimeRaceResults(updatedTimeRaceInfos)
                isResultSaved = true
                UIUtil.toast(context, "Save results successfully!")
            }

            override fun onError(message: String) {
                dismissWaitingScreen()
                DialogHelper.displayWarningDialog(context, message)
            }
        })
    }

    /**
     * Null when the host listener does not implement RaceReviewFragmentListener, so onNextRace
     * then does nothing.
     */
    override fun getListener() = super.getListener() as? RaceReviewFragmentListener

    /**
     * Closes the standards panel and opens the adjust-time dialog seeded with the race total;
     * confirming marks the results unsaved and pushes the new time into the list.
     */
    override fun onEditingSwimmerRecordedTime(swimmer: UISwimObject, raceResult: RaceResult) {
        dismissTimeStandardView()
        DialogHelper.displayAdjustEntryTimeDialog(activity, UIHelper.getResourceString(R.string.label_edit_recorded_time),
                raceResult.total) { time, course ->
            isResultSaved = false
            binding.resultsListView.updateRecordedTime(swimmer, time!!.toPercentages())
        }
    }

    /**
     * A single-method fun interface, so a host can supply it as a lambda.
     */
    fun interface RaceReviewFragmentListener : BaseFragment.BaseListener {
        fun onNextRace()
    }

    override fun onNextRace() {
        getListener()?.onNextRace()
    }

    /**
     * Tapping a row stores the selection and opens the panel in full mode, not minimized.
     */
    override fun onRaceResultSelected(swimmer: UISwimObject, result: RaceResult?) {
        reviewViewModel.selectedRaceResult = result
        reviewViewModel.selectedRaceResultSwimmer = swimmer
        loadTimeStandardDetails(reviewViewModel.selectedRaceResultSwimmer?.age ?: 0, false)
    }

    override fun dismissTimeStandardView() {
        if (binding.ltBestTimeCutsView.visibility == View.VISIBLE) {
            hideBestTimeCutsViewWithBar()
        }
    }

    private fun displaySelectTimeStandards() {
        // Stores the list's session-only filter so the reload after a region change, triggered by
        // this dialog, uses the same filter.
        reviewViewModel.isFromCurrentSessionOnly = binding.resultsListView.isFromCurrentSessionOnly
        val viewNavigation = CoreAppService.getInstance().tuViewHelper.viewNavigation
        viewNavigation.displayDialogFragment(context, Bundle(),
                UIHelper.getResourceString(context, R.string.label_select_standard),
                TimeStandardsSelectDialog::class.java)
    }

    /**
     * Minimized state: the bar stays visible with an up arrow, both the chart and the label are
     * hidden, and the view model records it as collapsed.
     */
    private fun minimizeBestTimeCutsViewWithBar() {
        if (hostActivity?.currentView is RaceReviewFragment) {
            binding.ltBestTimeCutsView.visibility = View.VISIBLE
            reviewViewModel.isDisplayingBestTimeCuts = true
            reviewViewModel.isBestTimeCutsCollapsed = true
            UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(context, R.drawable.icn_arrow_up_white))
            binding.bestTimeCutsView.visibility = View.GONE
            binding.lblNoTimeStandards.visibility = View.GONE
            binding.resultsListView.setActionLayoutVisibility(true)
        }
    }

    /**
     * Full state: the bar is visible with a down arrow, and hasBestTimeCuts chooses between the
     * chart and the no-standards label.
     */
    private fun showBestTimeCutsViewWithBar() {
        if (hostActivity?.currentView is RaceReviewFragment) {
            sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "")
            binding.ltBestTimeCutsView.visibility = View.VISIBLE
            reviewViewModel.isDisplayingBestTimeCuts = true
            reviewViewModel.isBestTimeCutsCollapsed = false
            UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(context, R.drawable.icn_arrow_down_white))
            binding.bestTimeCutsView.visibility = if (reviewViewModel.hasBestTimeCuts) View.VISIBLE else View.GONE
            binding.lblNoTimeStandards.visibility = if (reviewViewModel.hasBestTimeCuts) View.GONE else View.VISIBLE
            setTextForNoTimeStandardFoundLabel()
            binding.resultsListView.setActionLayoutVisibility(true)
        }
    }

    /**
     * Hides the whole bar, including its content, and clears the displaying flag; the collapsed
     * flag is left unchanged.
     */
    private fun hideBestTimeCutsViewWithBar() {
        if (hostActivity?.currentView is RaceReviewFragment) {
            binding.ltBestTimeCutsView.visibility = View.GONE
            reviewViewModel.isDisplayingBestTimeCuts = false
        }
    }

    /**
     * Changes only the panel content and the arrow, not the bar or the view-model flags; used when
     * the collapse button expands the panel.
     */
    private fun showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "")
        binding.bestTimeCutsView.visibility = if (reviewViewModel.hasBestTimeCuts) View.VISIBLE else View.GONE
        binding.lblNoTimeStandards.visibility = if (reviewViewModel.hasBestTimeCuts) View.GONE else View.VISIBLE
        setTextForNoTimeStandardFoundLabel()
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(context, R.drawable.icn_arrow_down_white))
    }

    private fun hideBestTimeCutsView() {
        binding.bestTimeCutsView.visibility = View.GONE
        binding.lblNoTimeStandards.visibility = View.GONE
        UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(context, R.drawable.icn_arrow_up_white))
    }

    /**
     * The guards run in order: host view, individual swimmer, selected race and non-zero age. Each
     * failure warns, except the first, and closes the panel before any request is made.
     */
    private fun loadTimeStandardDetails(age: Int, inMinimizeMode: Boolean = false) {
        val currentView = hostActivity?.currentView
        if (currentView !is RaceReviewFragment) {
            return
        }
        if (reviewViewModel.selectedRaceResultSwimmer?.isSwimmerObject != true) {
            DialogHelper.displayWarningDialog(context, "Time Standard for Relay Team is not supported yet!")
            hideBestTimeCutsViewWithBar()
            return
        }
        if (reviewViewModel.selectedRaceResult == null) {
            DialogHelper.displayWarningDialog(context, "No Race Result found!")
            hideBestTimeCutsViewWithBar()
            return
        }
        if (age == 0) {
            DialogHelper.displayWarningDialog(context, "Age is Zero and we cannot get the time standard for that!")
            hideBestTimeCutsViewWithBar()
            return
        }
        val meetId = reviewViewModel.timeRaceResultsInfo?.meet?.id ?: 0
        val eventNumber = reviewViewModel.selectedRaceResult?.eventNumber
        // The event is looked up by the selected race's event number, with the event from the
        // arguments as a fallback.
        var meetEvent: MEMeetEvent? = MeetDataManager.getEventMeetEventByEventNumber(meetId, eventNumber)
        if (meetEvent == null) {
            meetEvent = reviewViewModel.timeRaceResultsInfo?.meetEvent
        }
        val course = MeetUtils.courseByCode(meetEvent!!.courseCode)
        val stroke = meetEvent.stroke
        val strokeInfo = SwimmingUtils.getStrokeByName(stroke)
        // The gender code is 1 for men and 2 otherwise; the query covers the selected best-time
        // standard lists for this course, stroke and distance.
        TimeStandardDataManager.getTimeStandardDetail(TimeStandardDataManager.getSelectedBestTimeStandardList(), course.id,
                strokeInfo?.id.safe(), if (meetEvent.isMen) 1 else 2,
                meetEvent.distance, object : BaseDataManager.DataManagerListener<List<TimeStandardDetail>> {
            override fun onResponse(response: List<TimeStandardDetail>) {
                reviewViewModel.currentTimeStandardDetails.clear()
                for (detail in response) {
                    // For each detail, the age is the swimmer's age on that detail's age-up date,
                    // so standards with different age-up dates can see different ages.
                    val swimmerAge = if (reviewViewModel.selectedRaceResultSwimmer != null && reviewViewModel.selectedRaceResultSwimmer!!.isSwimmerObject)
                        reviewViewModel.selectedRaceResultSwimmer?.swimmer?.getAgeUpDate(detail.ageUpDate) ?: 0
                    else age
                    // Keep only standards whose age range (bounds <= 0 mean open) covers the swimmer's age
                    if (detail.ageLow > 0 && swimmerAge < detail.ageLow) {
                        continue
                    }
                    // Excludes details whose ageHigh satisfies 1 <= ageHigh < swimmerAge. For
                    // example, for age 12 a 9–10 standard is dropped, while 11–12 and open-ended
                    // (0) standards are kept.
                    if (detail.ageHigh in 1 until swimmerAge) {
                        continue
                    }
                    // The event's relay flag must equal the detail's; if no results info is held,
                    // null differs from every Boolean, so all details are dropped.
                    if (reviewViewModel.timeRaceResultsInfo?.meetEvent?.isRelayEvent != detail.isRelayEvent) {
                        continue
                    }
                    reviewViewModel.currentTimeStandardDetails.add(detail)
                }
                // Kept in the view model so later show calls choose between the chart and the
                // no-standards label without reloading.
                reviewViewModel.hasBestTimeCuts = reviewViewModel.currentTimeStandardDetails.size > 0
                // If the view is gone, only the waiting screen is dismissed; the filtered details
                // remain in the view model.
                if (_binding == null) {
                    dismissWaitingScreen()
                    return
                }
                if (reviewViewModel.currentTimeStandardDetails.size > 0) {
                    // The chart gets the details plus a top time built from the current event and
                    // the selected race.
                    binding.bestTimeCutsView.showData(reviewViewModel.currentTimeStandardDetails, raceResultTopTime)
                    binding.bestTimeCutsView.visibility = View.VISIBLE
                    binding.lblNoTimeStandards.visibility = View.GONE
                } else {
                    binding.lblNoTimeStandards.visibility = View.VISIBLE
                    setTextForNoTimeStandardFoundLabel()
                    binding.bestTimeCutsView.visibility = View.GONE
                }
                // inMinimizeMode is true only for the automatic pick in displayRaceTimeStandard.
                if (inMinimizeMode) {
                    minimizeBestTimeCutsViewWithBar()
                } else {
                    showBestTimeCutsViewWithBar()
                }
                dismissWaitingScreen()
            }

            override fun onPrepare() {
                displayWaitingScreen(getString(R.string.message_loading_data))
            }

            override fun onError(message: String) {
                // On a failed load the whole panel is closed, and the previous details are kept.
                hideBestTimeCutsViewWithBar()
                dismissWaitingScreen()
            }
        })
    }

    private val raceResultBestTimeEvent: SwimmerBestTime
        get() {
            val info = reviewViewModel.timeRaceResultsInfo?.meetEvent
            return SwimmerBestTime(info)
        }

    /**
     * Rebuilt on every read, so it always reflects the current selected race.
     */
    private val raceResultTopTime: SwimmerTopTime
        get() {
            return SwimmerTopTime(reviewViewModel.timeRaceResultsInfo?.meetEvent, reviewViewModel.selectedRaceResult)
        }

    /**
     * The label's wording depends on whether any best-time standard list is selected.
     */
    private fun setTextForNoTimeStandardFoundLabel() {
        UIHelper.setTextForNoTimeStandardFoundLabel(context,
                binding.lblNoTimeStandards,
                TimeStandardDataManager.getSelectedBestTimeStandardList().size > 0)
    }

    /**
     * Called by the chart when the filtered standards have no detail for the chosen cut.
     */
    override fun noFindTimeStandardDetail() {
        DialogHelper.displayInfoDialog(activity, "There's no time standard filtered for selected cut")
    }

    override fun clickTimeStandardDetail(timeStandardDetail: TimeStandardDetail) {
        // Shows the tapped standard as "name | designator".
        DialogHelper.displayInfoDialog(activity, timeStandardDetail.standardName + " | " + timeStandardDetail.designator)
    }
}
