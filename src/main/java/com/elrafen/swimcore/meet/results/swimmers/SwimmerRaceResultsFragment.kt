/*
 * Shows the race results of one timed swimmer or relay team for a meet event. The page lets the
 * user move between timed swimmers, switch between two result tabs, delete selected races, start
 * timing a new race, and open a best-time-cuts panel for a selected race. Shared state is kept in
 * two places: an activity-scoped ShareRaceResultsViewModel holds swimmerTimeRacesInfo and the
 * isDisplayingResultsNAA tab flag, and a fragment-scoped SwimmerRaceResultsViewModel holds the
 * swimmer index, the selected race and the panel flags. loadData first draws local data, then
 * fetches assignments and redraws. After that it picks a race and asks the results view model for
 * time standards, which come back through onLoadTimeStandardDone.
 */
package com.elrafen.swimcore.meet.results.swimmers

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider

import com.elrafen.core.CoreAppService
import com.elrafen.core.charts.BestTimeChart
import com.elrafen.core.databinding.SwimmerRaceResultsFmBinding
import com.elrafen.core.databinding.SwimmerRaceResultsListViewFooterBinding
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.ViewModelProviders
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.businesses.TimeStandardDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.EventAssignment
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.SwimmerBestTime
import com.elrafen.ondeck.entities.SwimmerTopTime
import com.elrafen.ondeck.entities.TimeStandardDetail
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.fragments.BaseFragment
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.meet.swimmers.timerace.RaceTimingActivity
import com.elrafen.swimcore.ui.dialogs.RunmeetSplitDistanceConfigDialog
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper
import com.elrafen.timestandards.regions.TimeStandardsSelectDialog
import com.vn.daltenor.iinterface.IProgressWatcher

/**
 * Implements the best-time chart callbacks, so binding.bestTimeCutsView can report taps and
 * missing details back through noFindTimeStandardDetail and clickTimeStandardDetail.
 */
class SwimmerRaceResultsFragment : BaseFragment(),
    BestTimeChart.InterfaceBestTimeChart {
    /**
     * Set in onCreateView and nulled in onDestroyView. Because the binding getter fails with !!
     * while this is null, asynchronous callbacks test _binding before touching views.
     */
    private var _binding: SwimmerRaceResultsFmBinding? = null
    private val binding: SwimmerRaceResultsFmBinding
        get() = _binding!!
    /**
     * Both view models are lateinit and are only assigned in readArguments, so no member that
     * reads them may run before that method.
     */
    private lateinit var resultsViewModel: SwimmerRaceResultsViewModel
    /**
     * Scoped to the activity, so the swimmer info and the tab flag are shared with other fragments
     * of the same activity and survive this fragment's view.
     */
    private lateinit var shareViewModel: ShareRaceResultsViewModel
    /**
     * Created lazily by initAdapter and then reused. It is not cleared in onDestroyView, so a new
     * view gets the same adapter attached again by displaySwimmerTimeRaces.
     */
    private var adapter: RunmeetSwimmerRaceResultsAdapter? = null
    private var footerBinding: SwimmerRaceResultsListViewFooterBinding? = null
    /**
     * Shared with lstRaces. toggleListView sets its speed to 0 while it rebuilds sections and back
     * to 200 afterwards.
     */
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    /**
     * Set to false by showData and restoreView, and to true by reloadData and by a successful
     * delete.
     */
    val isDataChanged: Boolean
        get() = resultsViewModel.isDataChanged

    override fun readArguments() {
        super.readArguments()
        // The results view model uses `this` as its owner, so each instance of this fragment gets
        // its own paging and selection state, while the share view model is shared through the
        // activity.
        shareViewModel = ViewModelProviders.of(requireActivity())
            .get(ShareRaceResultsViewModel::class.java)
        resultsViewModel = ViewModelProviders.of(this).get(
            SwimmerRaceResultsViewModel::class.java
        )
    }

    init {
        viewName = "SwimmerRaceResultsFragment"
    }

    /**
     * The binding is dropped before super so that no view references remain once the view is
     * destroyed.
     */
    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun createOptionsMenu() {
        val menuHost: MenuHost = requireActivity()
        // The provider is tied to viewLifecycleOwner, so MenuHost removes it when the view is
        // destroyed, and a recreated view adds exactly one provider again.
        menuHost.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.run_meet_menu, menu)
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                val id = menuItem.itemId
                // Only the settings item is handled and consumed with true. Pressing OK in the
                // split distance dialog redraws the rows so they use the new split settings. Any
                // other item returns false.
                if (id == R.id.action_menu_settings) {
                    OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(
                        activity,
                        object : RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener {
                            override fun onOKButtonClicked() {
                                adapter?.notifyDataSetChanged()
                            }

                            override fun onCancelButtonClicked() {}
                        }
                    )
                    return true
                }
                return false
            }
        }, viewLifecycleOwner)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The generic title set here is replaced in onViewCreated by the swimmer's name.
        // initUIControls needs the binding, so it runs after inflation.
        displayHomeAsUpEnabled = true
        _binding = SwimmerRaceResultsFmBinding.inflate(inflater, container, false)
        title = UIHelper.getResourceString(R.string.title_header_swimmer_race_results)
        initUIControls(binding.root)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This reads swimmerTimeRacesInfo.swimmer directly, so the info must already be present
        // when the view is created.
        title = shareViewModel.swimmerTimeRacesInfo.swimmer.getTitleDisplayedFullName()
        createOptionsMenu()
        // Passing shareViewModel makes super observe it; the override below also observes
        // resultsViewModel and the two LiveData streams.
        observeViewModel(shareViewModel!!)
        showData()
    }

    /**
     * Wires three sources: the time-standard change on the share view model reloads everything and
     * marks the data as changed, and onLoadTimeStandardDone renders the best-time-cuts panel.
     */
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        super.observeViewModel(resultsViewModel!!)
        shareViewModel.onTimeStandardChanged.observe(viewLifecycleOwner) {
            reloadData()
        }
        resultsViewModel.onLoadTimeStandardDone.observe(
            viewLifecycleOwner
        ) { b: Pair<Boolean, Boolean?>? ->
            val minimized = if (b?.first != null) b!!.first else false
            if (b?.second != true) {
                hideBestTimeCutsViewWithBar()
            } else {
                // The chart receives the loaded details together with a top time built from the
                // race selected at this moment. When the list is empty, the "no time standards"
                // label takes the chart's place.
                if (resultsViewModel!!.currentTimeStandardDetails.size > 0) {
                    binding.bestTimeCutsView.showData(
                        resultsViewModel!!.currentTimeStandardDetails,
                        raceResultTopTime
                    )
                    binding.bestTimeCutsView.setVisibility(View.VISIBLE)
                    binding.lblNoTimeStandards.setVisibility(View.GONE)
                } else {
                    binding.lblNoTimeStandards.setVisibility(View.VISIBLE)
                    setTextForNoTimeStandardFoundLabel()
                    binding.bestTimeCutsView.setVisibility(View.GONE)
                }
                if (minimized) minimizeBestTimeCutsViewWithBar() else showBestTimeCutsViewWithBar()
            }
        }
    }

    /**
     * The footer is added to lstRaces here, before any adapter is set by displaySwimmerTimeRaces.
     * Pull-to-refresh on the list itself is turned off; refreshing goes through swipeRefreshLayout
     * instead.
     */
    override fun initUIControls(rootView: View) {
        super.initUIControls(rootView)
        addFooterView()
        animationExecutor = UIHelper.AnimationExecutor()
        binding.lstRaces.setAnimExecutor(animationExecutor)
        binding.lstRaces.disablePullToRefresh()
        // l is the header id, kept in collapsedItems as a string. If the header is collapsed now,
        // the click expands it, so its id is removed; otherwise the id is added once. For example,
        // clicking an expanded header 3 adds "3", and toggleListView then collapses section 3 and
        // scrolls back to the stored position.
        binding.lstRaces.setOnHeaderClickListener { elvHeaders, view, i, l, b ->
            resultsViewModel!!.selectedPosition = adapter?.getHeaderPosition(l) ?: 0
            if (binding.lstRaces.isHeaderCollapsed(l)) {
                adapter?.collapsedItems?.remove(l.toString())
            } else {
                if (adapter?.collapsedItems?.contains(l.toString()) != true) {
                    adapter?.collapsedItems?.add(l.toString())
                }
            }
            toggleListView(false, adapter?.collapsedItems?.toList())
        }
        binding.swipeRefreshLayout.setOnRefreshListener { loadEventAssignments() }
        binding.btnNext.setOnClickListener { v: View? -> goNext() }
        binding.btnPrevious.setOnClickListener { v: View? -> goPrevious() }
        // Expands or collapses every section at once. It drops the per-header collapse set and
        // resets the scroll position to 0, and the icon shows the new state.
        binding.btnToggle.setListener {
            resultsViewModel!!.isCollapsed = !resultsViewModel!!.isCollapsed
            resultsViewModel!!.selectedPosition = 0
            adapter?.collapsedItems?.clear()
            toggleListView(
                resultsViewModel!!.isCollapsed,
                ArrayList()
            )
            if (resultsViewModel!!.isCollapsed) {
                binding.btnToggle
                    .setButtonBackgroundResource(R.drawable.ic_collapse_more_white_24dp)
            } else {
                binding.btnToggle
                    .setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
            }
        }
        binding.btnDelete
            .setOnClickListener { v: View? ->
                onDeleteSwimmerTimeRace(
                    shareViewModel!!.getSwimmer(),
                    adapter?.getSelectedItems() ?: emptyList()
                )
            }
        binding.bestTimeCutsView.interfaceBestTimeChart = this
        binding.btnCollapse
            .setOnClickListener { v: View? ->
                resultsViewModel!!.isBestTimeCutsCollapsed =
                    !resultsViewModel!!.isBestTimeCutsCollapsed
                if (resultsViewModel!!.isBestTimeCutsCollapsed) {
                    hideBestTimeCutsView()
                } else if (resultsViewModel!!.selectedRaceResult != null) {
                    showBestTimeCutsView()
                } else {
                    displayTheFirstRaceTimeStandard()
                }
            }
        binding.btnSelectTimeStandards
            .setOnClickListener { v: View? -> displaySelectTimeStandards() }
        val strSelectTimeStandard = UIHelper.getResourceString(R.string.label_no_time_standard_selected)!!
        // The six characters starting at the first "SELECT" in the label are coloured green.
        val selectPosition = strSelectTimeStandard.indexOf("SELECT")
        val spannable = SpannableString(
            strSelectTimeStandard
        )
        spannable.setSpan(
            ForegroundColorSpan(UIHelper.getResourceColor(R.color.primary_green_text)),
            selectPosition, selectPosition + 6, 0
        )
        binding.lblNoTimeStandards
            .setText(spannable, TextView.BufferType.SPANNABLE)
        // The two tabs write opposite values to the shared flag: the parent tab sets true, the
        // coach tab sets false. onResultsHostChanged then rebuilds the list for that value.
        binding.btnParentResults.setListener {
            shareViewModel!!.isDisplayingResultsNAA = true
            onResultsHostChanged()
        }
        binding.btnCoachResults.setListener {
            shareViewModel!!.isDisplayingResultsNAA = false
            onResultsHostChanged()
        }
        // Both this button and the footer button start a race. validatePermissions decides which
        // of them is visible.
        binding.btnTimeRace2.setOnClickListener { v: View? -> startTimeRace() }
    }

    override fun onStop() {
        // hideBestTimeCutsViewWithBar does nothing unless this fragment is the host's current
        // view.
        hideBestTimeCutsViewWithBar()
        super.onStop()
    }

    override fun isMissingData(): Boolean {
        return shareViewModel!!.swimmerTimeRacesInfo == null
    }

    /**
     * The panel starts collapsed. The tab follows the assignment, not the last tab the user chose.
     */
    override fun viewFirstShown() {
        super.viewFirstShown()
        resultsViewModel!!.isBestTimeCutsCollapsed = true
        setTabItemsByAssignment()
    }

    /**
     * Rebuilds the screen from state held in the view models, without fetching again. The stored
     * selected race is highlighted again and its standards reloaded; with no selection, the first
     * finished race is used.
     */
    private fun restoreView() {
        updateTimeRaceInfo()
        setTabItems()
        displaySwimmerTimeRaces()
        setPaging()
        resultsViewModel!!.isDataChanged = false
        if (resultsViewModel!!.selectedRaceResult != null) {
            if (adapter != null) {
                adapter?.selectedRaceNumber = resultsViewModel!!.selectedRaceResult?.raceNumber ?: 0
                adapter?.notifyDataSetChanged()
            }
            loadTimeStandardDetails()
        } else {
            displayTheFirstRaceTimeStandard()
        }
    }

    override fun restoreViewState() {
        super.restoreViewState()
        // Without swimmer info nothing can be drawn, so the host is sent back instead.
        if (shareViewModel!!.swimmerTimeRacesInfo == null) {
            if (hostActivity != null) {
                hostActivity!!.onBackPressed()
            }
            return
        }
        restoreView()
    }

    /**
     * When results have been collected by the admin, the coach tab is shown (flag false);
     * otherwise the parent tab is shown. With no assignment at all, the current flag is kept and
     * only the buttons are synced.
     */
    private fun setTabItemsByAssignment() {
        val assignment = eventAssignment
        if (assignment != null) {
            shareViewModel!!.isDisplayingResultsNAA = !assignment.assignment.isHasResultCollectedByAdmin
        }
        setTabItems()
    }

    private fun setTabItems() {
        binding.btnParentResults.setStatus(shareViewModel!!.isDisplayingResultsNAA)
        binding.btnCoachResults.setStatus(!shareViewModel!!.isDisplayingResultsNAA)
    }

    private fun updateTimeRaceInfo() {
        // The paging index is seeded from the info object, so later changes made by goNext and
        // goPrevious live in the results view model.
        resultsViewModel!!.swimmerIndex = shareViewModel!!.swimmerTimeRacesInfo
            .timedSwimmerIndex
        shareViewModel!!.updateTimeRaceInfo()
    }

    /**
     * Local data is drawn first, so the screen is filled at once; loadEventAssignments then
     * fetches fresh assignments and draws again in its callback.
     */
    private fun loadData() {
        updateTimeRaceInfo()
        setTabItemsByAssignment()
        displaySwimmerTimeRaces()
        setPaging()
        loadEventAssignments()
    }

    fun showData() {
        loadData()
        resultsViewModel!!.isDataChanged = false
    }

    /**
     * Same load as showData, but the data is marked as changed, as done after a time standard
     * change.
     */
    fun reloadData() {
        loadData()
        resultsViewModel!!.isDataChanged = true
    }

    /**
     * Hides the panel, clears the selection, then selects the first race that is not flagged as
     * did-not-finish and loads its standards in minimized mode. Only non-null DNF entries are
     * skipped. For example, [DNF, finished, finished] selects index 1. If every race is DNF, the
     * selection stays null and the panel stays hidden. Relay events return early with the panel
     * hidden.
     */
    private fun displayTheFirstRaceTimeStandard() {
        hideBestTimeCutsViewWithBar()
        if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isRelayEvent) {
            return
        }
        val raceResults: List<RaceResult?> = adapter?.getAllRaceResults() ?: emptyList()
        resultsViewModel!!.selectedRaceResult = null
        if (!raceResults.isEmpty()) {
            var i = 0
            val size = raceResults.size
            while (i < size) {
                val raceResult = raceResults[i]
                if (raceResult != null && raceResult.isDidNotFinishedRace) {
                    i++
                    continue
                }
                resultsViewModel!!.selectedRaceResult = raceResults[i]
                adapter?.selectedRaceNumber = resultsViewModel!!.selectedRaceResult?.raceNumber ?: 0
                adapter?.notifyDataSetChanged()
                loadTimeStandardDetails(true)
                break
            }
        }
    }

    /**
     * Moves to the next timed swimmer only when one exists. With five swimmers, index 3 becomes 4,
     * while index 4 stays put. The result of getTimedSwimmerAtIndex is not read here. The
     * assignment is then taken as an individual or relay assignment for the event, the selection
     * and adapter are reset, and everything is redrawn and fetched again.
     */
    private fun goNext() {
        val timedSwimmers: List<UISwimObject> = shareViewModel!!.swimmerTimeRacesInfo.timedSwimmers
        if (resultsViewModel!!.swimmerIndex < timedSwimmers.size - 1) {
            resultsViewModel!!.swimmerIndex = resultsViewModel!!.swimmerIndex + 1
            shareViewModel!!.swimmerTimeRacesInfo.getTimedSwimmerAtIndex(resultsViewModel!!.swimmerIndex)
            if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isIndividualEvent) {
                shareViewModel!!.swimmerTimeRacesInfo.setAssignment(
                    shareViewModel!!.swimmerTimeRacesInfo
                        .getSwimmerAssignment(shareViewModel!!.getEventNumber())
                )
            } else {
                shareViewModel!!.swimmerTimeRacesInfo.setAssignment(shareViewModel!!.swimmerTimeRacesInfo.getRelayAssignment(shareViewModel!!.getEventNumber()))
            }
            resultsViewModel!!.selectedRaceResult = null
            adapter?.resetData()
            setTabItemsByAssignment()
            displaySwimmerTimeRaces()
            setPaging()
            loadEventAssignments()
        }
    }

    /**
     * Works like goNext in the other direction, stopping at index 0. Here the event number is read
     * from meetEvent, where goNext uses shareViewModel.getEventNumber().
     */
    private fun goPrevious() {
        if (resultsViewModel!!.swimmerIndex > 0) {
            resultsViewModel!!.swimmerIndex = resultsViewModel!!.swimmerIndex - 1
            shareViewModel!!.swimmerTimeRacesInfo.getTimedSwimmerAtIndex(resultsViewModel!!.swimmerIndex)
            if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isIndividualEvent) {
                shareViewModel!!.swimmerTimeRacesInfo.setAssignment(
                    shareViewModel!!.swimmerTimeRacesInfo
                        .getSwimmerAssignment(shareViewModel!!.swimmerTimeRacesInfo.meetEvent.eventNumber)
                )
            } else {
                shareViewModel!!.swimmerTimeRacesInfo.setAssignment(
                    shareViewModel!!.swimmerTimeRacesInfo
                        .getRelayAssignment(shareViewModel!!.swimmerTimeRacesInfo.meetEvent.eventNumber)
                )
            }
            resultsViewModel!!.selectedRaceResult = null
            adapter?.resetData()
            setTabItemsByAssignment()
            displaySwimmerTimeRaces()
            setPaging()
            loadEventAssignments()
        }
    }

    /**
     * Both arrows are hidden first, then shown according to the bounds. With three swimmers, index
     * 0 shows only next, index 2 shows only previous, and a single swimmer shows neither. If no
     * swimmer is loaded yet and the index is in range, the swimmer at that index is requested.
     */
    private fun setPaging() {
        binding.btnPrevious.visibility = View.INVISIBLE
        binding.btnNext.visibility = View.INVISIBLE
        val timedSwimmers: List<UISwimObject> = shareViewModel!!.swimmerTimeRacesInfo.timedSwimmers
        if (timedSwimmers.size > 0) {
            if (resultsViewModel!!.swimmerIndex > 0) {
                binding.btnPrevious.visibility = View.VISIBLE
            }
            if (resultsViewModel!!.swimmerIndex < timedSwimmers.size - 1) {
                binding.btnNext.visibility = View.VISIBLE
            }
            if (shareViewModel!!.swimmerTimeRacesInfo.swimmer == null && resultsViewModel!!.swimmerIndex < timedSwimmers.size) {
                shareViewModel!!.swimmerTimeRacesInfo.getTimedSwimmerAtIndex(resultsViewModel!!.swimmerIndex)
            }
        }
    }

    /**
     * Fetches the meet's assignments, using the member id of a swimmer or the team name of a relay
     * team. Whichever one is absent keeps its default of 0 or "". A loading progress watcher is
     * passed only during a swipe refresh; otherwise progressWatcher is still null. That argument
     * reads binding when the call is made, so the view must exist at that moment.
     */
    fun loadEventAssignments() {
        var memberId = 0
        var teamName = ""
        var progressWatcher: IProgressWatcher? = null
        if (shareViewModel!!.swimmerTimeRacesInfo.swimmer.swimmer != null) {
            memberId = shareViewModel!!.swimmerTimeRacesInfo.swimmer.swimmer
                .memberId
        }
        if (shareViewModel!!.swimmerTimeRacesInfo.swimmer.relayTeam != null) {
            teamName = shareViewModel!!.swimmerTimeRacesInfo.swimmer.relayTeam
                .teamName
        }
        MeetDataManager.getRunmeetAssignments(
            shareViewModel!!.swimmerTimeRacesInfo.meet.id, memberId, teamName,
            object : BaseDataManager.DataManagerListener<List<RMEventAssignment>> {
                override fun onPrepare() {}
                override fun onResponse(response: List<RMEventAssignment>?) {
                    // The assignments and the current assignment are stored before the _binding
                    // check, so the shared info is updated even if the view has already been
                    // destroyed.
                    shareViewModel!!.swimmerTimeRacesInfo.setAssignments(response)
                    if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isRelayEvent) {
                        shareViewModel!!.swimmerTimeRacesInfo.setAssignment(shareViewModel!!.swimmerTimeRacesInfo.getRelayAssignment(shareViewModel!!.getEventNumber()))
                    } else {
                        shareViewModel!!.swimmerTimeRacesInfo.setAssignment(shareViewModel!!.swimmerTimeRacesInfo.getSwimmerAssignment(shareViewModel!!.getEventNumber()))
                    }
                    if (_binding == null) return
                    // During a pull-to-refresh the tab is left as the user chose it. Otherwise it
                    // follows the fresh assignment.
                    if (!binding.swipeRefreshLayout.isRefreshing) {
                        setTabItemsByAssignment()
                    }
                    displaySwimmerTimeRaces()
                    // Only individual events restore or pick a race for time standards. The
                    // refresh spinner is turned off on every path that reaches the end.
                    if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isIndividualEvent) {
                        if (resultsViewModel!!.selectedRaceResult != null) {
                            adapter?.selectedRaceNumber = resultsViewModel!!.selectedRaceResult?.raceNumber ?: 0
                            adapter?.notifyDataSetChanged()
                            loadTimeStandardDetails()
                        } else {
                            displayTheFirstRaceTimeStandard()
                        }
                    }
                    binding.swipeRefreshLayout.isRefreshing = false
                }

                override fun onError(message: String) {
                    DialogHelper.displayInfoDialog(
                        activity, message
                    )
                    // Uses a safe call because the view may be gone by the time the error arrives.
                    _binding?.swipeRefreshLayout?.isRefreshing = false
                }
            },
            if (binding.swipeRefreshLayout.isRefreshing) getDefaultProgressWatcher(
                UIHelper.getResourceString(context, R.string.message_loading_data)
            ) else progressWatcher
        )
    }

    /**
     * Redraws the header, seed time and list for the current swimmer and tab. The adapter is reset
     * or created, attached, and grouped by the assignment and tab flag. The empty-state layout and
     * the list are shown as opposites, depending on the adapter count.
     */
    private fun displaySwimmerTimeRaces() {
        if (shareViewModel!!.isDisplayingResultsNAA) {
            startGoogleAnalyticsScreenTracking("RunMeetCoachResults")
        } else {
            startGoogleAnalyticsScreenTracking("RunMeetParentResults")
        }
        // Relay teams get a "RELAY " prefix on the same full name.
        binding.txtName.text = if (shareViewModel!!.swimmerTimeRacesInfo.swimmer
                .isSwimmerObject
        ) shareViewModel!!.swimmerTimeRacesInfo.swimmer
            .fullName else "RELAY " + shareViewModel!!.swimmerTimeRacesInfo.swimmer.fullName
        val assignment = eventAssignment
        // The seed time is shown only when there is an assignment whose entryTimeValue is above
        // zero. A missing assignment or a value of 0 shows "NT".
        if (assignment != null && assignment.entryTimeValue > 0) {
            binding.txtSeedTime.text = assignment.assignment.entryTime
        } else {
            binding.txtSeedTime.text = "NT"
        }
        initAdapter()
        binding.lstRaces.setAdapter(adapter)
        adapter?.groupRaceResults(
            assignment, shareViewModel!!.isDisplayingResultsNAA
        )
        binding.lblNoResults.text = UIHelper.getResourceString(
            context, if (shareViewModel!!.isDisplayingResultsNAA)
                R.string.label_no_parent_results_found
            else
                R.string.label_no_coach_results_found
        )
        binding.ltNoResults.visibility =
            if (adapter?.count == 0) View.VISIBLE else View.GONE
        binding.lstRaces.visibility =
            if ((adapter?.count ?: 0) > 0) View.VISIBLE else View.GONE
        // Relay events never show the best-time-cuts panel. Both paths still end in
        // validatePermissions so the time-race buttons match the tab.
        if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent != null && shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isRelayEvent) {
            hideBestTimeCutsViewWithBar()
            validatePermissions()
            return
        }
        if (adapter?.getAllRaceResults()?.size == 0) {
            hideBestTimeCutsViewWithBar()
        }
        validatePermissions()
    }

    /**
     * The first call creates the adapter and its listener. Later calls call resetData, but copy
     * the header selections and the split-display items before it and put them back after it, so
     * both sets keep their contents across a redraw.
     */
    private fun initAdapter() {
        if (adapter == null) {
            adapter = RunmeetSwimmerRaceResultsAdapter(
                requireContext(),
                shareViewModel!!.swimmerTimeRacesInfo.meetEvent
            )
            adapter!!.listener = (object : RunmeetSwimmerRaceResultsAdapter.RunmeetSwimmerRaceResultsAdapterListener {
                // Checking a row clears any selected race and its highlight (-1), hides the panel
                // and shows or hides the action bar according to the new selection count.
                override fun onRaceResultCheckChanged(raceResult: RaceResult?, checked: Boolean) {
                    hideBestTimeCutsViewWithBar()
                    resultsViewModel!!.selectedRaceResult = null
                    adapter?.selectedRaceNumber = -1
                    adapter?.notifyDataSetChanged()
                    changeSavingStatus()
                }

                // Selecting a row clears header selections and then loads the time standards for
                // that race. The loading can still stop early in loadTimeStandardDetails with a
                // warning.
                override fun onRaceResultSelected(raceResult: RaceResult?) {
                    adapter?.headerSelectedItems?.clear()
                    adapter?.notifyDataSetChanged()
                    changeSavingStatus()
                    resultsViewModel!!.selectedRaceResult = raceResult
                    loadTimeStandardDetails()
                }
            })
        } else {
            val headersSelectedItems: List<String> = adapter?.headerSelectedItems?.toList() ?: emptyList()
            val splits: List<String> = adapter?.splitDisplayingItems?.toList() ?: emptyList()
            adapter?.resetData()
            adapter?.headerSelectedItems?.clear()
            adapter?.headerSelectedItems?.addAll(headersSelectedItems)
            adapter?.splitDisplayingItems?.clear()
            adapter?.splitDisplayingItems?.addAll(splits)
        }
    }

    /**
     * Rebuilds the list with exactly the given collapsed ids. Animation is off while sections
     * change and is set back to 200 afterwards. When collapsing everything, the section collapses
     * run in a main-thread message 10 ms later, after the adapter has been reattached. Otherwise
     * only the listed ids are collapsed, and the list scrolls to the stored header position.
     */
    private fun toggleListView(isCollapsed: Boolean, collapseItems: List<String>?) {
        initAdapter()
        adapter?.collapsedItems?.clear()
        adapter?.collapsedItems?.addAll(collapseItems ?: emptyList())
        adapter?.groupRaceResults(
            eventAssignment,
            shareViewModel!!.isDisplayingResultsNAA
        )
        binding.lstRaces.setAdapter(adapter)
        animationExecutor?.setAnimationSpeed(0)
        if (isCollapsed) {
            Handler(
                Looper.getMainLooper()
            ).postDelayed({
                val allSections = adapter?.getAllSections()
                if (allSections != null) {
                    for (info in allSections) {
                        binding.lstRaces.collapse(info!!.id.toLong())
                    }
                }
                adapter?.collapseAll()
                adapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            val allSections = adapter?.getAllSections()
            if (allSections != null) {
                for (info in allSections) {
                    if (collapseItems != null && collapseItems.contains(info!!.id.toString())) {
                        binding.lstRaces.collapse(info.id.toLong())
                        adapter?.collapse(info.id.toLong())
                    }
                }
            }
            adapter?.notifyDataSetChanged()
            binding.lstRaces.setSelection(resultsViewModel!!.selectedPosition)
            animationExecutor?.setAnimationSpeed(200)
        }
    }

    /**
     * The action layout is expanded while at least one race is selected and collapsed when none
     * is.
     */
    protected fun changeSavingStatus() {
        val selectedItemCount = adapter?.getSelectedItems()?.size ?: 0
        if (selectedItemCount > 0) {
            UIHelper.expand(binding.ltAction)
        } else {
            UIHelper.collapse(binding.ltAction)
        }
    }

    /**
     * Only confirming the dialog leads to deleteSwimmerTimeRace. Cancelling does nothing.
     */
    private fun onDeleteSwimmerTimeRace(swimmer: UISwimObject, raceResults: List<RaceResult>) {
        DialogHelper.displayConfirmDialog(
            activity,
            "Delete Races",
            "Are you sure you want to delete selected race(s)?",
            UIHelper.getResourceString(context, R.string.label_yes),
            UIHelper.getResourceString(context, R.string.label_cancel),
            object : ConfirmDialog.ConfirmDialogListener {
                override fun onOKButtonClicked() {
                    deleteSwimmerTimeRace(swimmer, raceResults)
                }

                override fun onCancelButtonClicked() {}
            }
        )
    }

    /**
     * Sends one TimeRaceResultInfo carrying either the swimmer's member id or the relay team name,
     * plus the meet, event and selected races. A waiting screen covers the request.
     */
    private fun deleteSwimmerTimeRace(swimmer: UISwimObject, raceResults: List<RaceResult>) {
        val memberRaceResults: MutableList<TimeRaceResultInfo> = ArrayList<TimeRaceResultInfo>()
        val meberRaceResultInfo = TimeRaceResultInfo()
        if (swimmer.isSwimmerObject) {
            meberRaceResultInfo.memberId = swimmer.swimmer.memberId
        } else {
            meberRaceResultInfo.relayTeamName = swimmer.relayTeam.teamName
        }
        meberRaceResultInfo.meetId = shareViewModel!!.swimmerTimeRacesInfo.meet.id
        meberRaceResultInfo.eventNumber = shareViewModel!!.swimmerTimeRacesInfo.meetEvent.eventNumber
        meberRaceResultInfo.races.addAll(raceResults)
        memberRaceResults.add(meberRaceResultInfo)
        MeetDataManager.deleteSwimmerTimeRaceResults(
            shareViewModel!!.swimmerTimeRacesInfo.meet.id,
            shareViewModel!!.getEventNumber(),
            shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isRelayEvent,
            memberRaceResults,
            object : BaseDataManager.DataManagerListener<IRequestStatusProvider?> {
                override fun onPrepare() {
                    displayWaitingScreen(UIHelper.getResourceString(context, R.string.message_saving_data))
                }

                override fun onResponse(data: IRequestStatusProvider?) {
                    dismissWaitingScreen()
                    val assignment = eventAssignment
                    if (assignment != null) {
                        // The deleted races are removed from the local assignment instead of
                        // fetching again, and the list is redrawn from it.
                        assignment.assignment.removeRaces(raceResults)
                        displaySwimmerTimeRaces()
                        adapter?.headerSelectedItems?.clear()
                        adapter?.notifyDataSetChanged()
                        hideBestTimeCutsViewWithBar()
                        changeSavingStatus()
                        resultsViewModel!!.isDataChanged = true
                        // The selected race counts as deleted when a deleted race matches it on
                        // race number, event number (ignoring case), heat and lane. For example,
                        // if race 2, heat 1, lane 4 is selected and that same race is deleted, the
                        // selection becomes null and the first finished race is picked. If the
                        // selection survives, the panel shows as a minimized bar.
                        if (resultsViewModel!!.selectedRaceResult != null) {
                            for (i in raceResults.indices) {
                                if (resultsViewModel!!.selectedRaceResult != null &&
                                    raceResults[i].raceNumber == resultsViewModel!!.selectedRaceResult!!.raceNumber
                                ) {
                                    if (raceResults[i].eventNumber.equals(
                                            resultsViewModel!!.selectedRaceResult?.eventNumber,
                                            ignoreCase = true
                                        )
                                    ) {
                                        if (resultsViewModel!!.selectedRaceResult != null &&
                                            raceResults[i].heat == resultsViewModel!!.selectedRaceResult!!.heat
                                        ) {
                                            if (resultsViewModel!!.selectedRaceResult != null &&
                                                raceResults[i].lane == resultsViewModel!!.selectedRaceResult!!.lane
                                            ) {
                                                resultsViewModel!!.selectedRaceResult = null
                                                break
                                            }
                                        }
                                    }
                                }
                            }
                            if (resultsViewModel!!.selectedRaceResult == null) {
                                displayTheFirstRaceTimeStandard()
                            } else {
                                minimizeBestTimeCutsViewWithBar()
                            }
                        } else {
                            displayTheFirstRaceTimeStandard()
                        }
                    }
                    // The success dialog is shown even when there was no local assignment to
                    // update.
                    DialogHelper.displayInfoDialog(activity, "Delete race results successfully!")
                }

                override fun onError(message: String) {
                    dismissWaitingScreen()
                    DialogHelper.displayWarningDialog(context, message)
                }
            }
        )
    }

    private fun displaySelectTimeStandards() {
        CoreAppService.getInstance().getTUViewHelper()
            .getViewNavigation()
            .displayDialogFragment(
                context,
                Bundle(),
                UIHelper.getResourceString(context, R.string.label_select_standard),
                TimeStandardsSelectDialog::class.java
            )
    }

    /**
     * Shows only the collapsed bar: the bar layout is visible, the chart, the label and the action
     * layout are hidden, and the arrow points up. Like the other "WithBar" methods, it does
     * nothing unless this fragment is the host's current view.
     */
    private fun minimizeBestTimeCutsViewWithBar() {
        val activity = hostActivity
        if (activity != null && activity.currentView is SwimmerRaceResultsFragment) {
            binding.ltBestTimeCutsView.visibility = View.VISIBLE
            resultsViewModel!!.isDisplayingBestTimeCuts = true
            resultsViewModel!!.isBestTimeCutsCollapsed = true
            UIHelper.setImageBackground(
                binding.icnCollapse,
                UIHelper.getDrawable(
                    context,
                    R.drawable.icn_arrow_up_white
                )
            )
            binding.bestTimeCutsView.visibility = View.GONE
            binding.lblNoTimeStandards.visibility = View.GONE
            binding.ltAction.visibility = View.GONE
        }
    }

    /**
     * Opens the panel fully. hasBestTimeCuts chooses between the chart and the "no time standards"
     * label, so exactly one of them is visible.
     */
    private fun showBestTimeCutsViewWithBar() {
        val activity = hostActivity
        if (activity != null && activity.currentView is SwimmerRaceResultsFragment) {
            sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "")
            resultsViewModel!!.isDisplayingBestTimeCuts = true
            resultsViewModel!!.isBestTimeCutsCollapsed = false
            UIHelper.setImageBackground(
                binding.icnCollapse,
                UIHelper.getDrawable(
                    context,
                    R.drawable.icn_arrow_down_white
                )
            )
            binding.bestTimeCutsView.visibility =
                if (resultsViewModel!!.hasBestTimeCuts) View.VISIBLE else View.GONE
            binding.lblNoTimeStandards.visibility =
                if (resultsViewModel!!.hasBestTimeCuts) View.GONE else View.VISIBLE
            setTextForNoTimeStandardFoundLabel()
            binding.ltBestTimeCutsView.visibility = View.VISIBLE
            binding.ltAction.visibility = View.GONE
        }
    }

    /**
     * Hides the whole bar and resets both flags, so handleBackPressed then returns true.
     */
    private fun hideBestTimeCutsViewWithBar() {
        val activity = hostActivity
        if (activity != null && activity.currentView is SwimmerRaceResultsFragment) {
            binding.ltBestTimeCutsView.visibility = View.GONE
            resultsViewModel!!.isDisplayingBestTimeCuts = false
            resultsViewModel!!.isBestTimeCutsCollapsed = true
        }
    }

    /**
     * Unlike showBestTimeCutsViewWithBar, this has no current-view guard and does not change the
     * bar layout or isDisplayingBestTimeCuts; it only swaps the content and the arrow.
     */
    private fun showBestTimeCutsView() {
        sendGoogleAnalyticsActionTracking("RunMeet", "open_standards", "")
        binding.bestTimeCutsView.visibility =
            if (resultsViewModel!!.hasBestTimeCuts) View.VISIBLE else View.GONE
        binding.lblNoTimeStandards.visibility =
            if (resultsViewModel!!.hasBestTimeCuts) View.GONE else View.VISIBLE
        setTextForNoTimeStandardFoundLabel()
        resultsViewModel!!.isBestTimeCutsCollapsed = false
        UIHelper.setImageBackground(
            binding.icnCollapse,
            UIHelper.getDrawable(
                context,
                R.drawable.icn_arrow_down_white
            )
        )
    }

    /**
     * Collapses the content under a bar that stays visible. isDisplayingBestTimeCuts is left
     * unchanged.
     */
    private fun hideBestTimeCutsView() {
        binding.bestTimeCutsView.visibility = View.GONE
        binding.lblNoTimeStandards.visibility = View.GONE
        resultsViewModel!!.isBestTimeCutsCollapsed = true
        UIHelper.setImageBackground(
            binding.icnCollapse,
            UIHelper.getDrawable(
                context,
                R.drawable.icn_arrow_up_white
            )
        )
    }

    /**
     * A tab switch always starts fully expanded: the collapse flag and the toggle icon are reset.
     * The first finished race is then picked again for the new list.
     */
    private fun onResultsHostChanged() {
        resultsViewModel!!.isCollapsed = false
        binding.btnCoachResults.setStatus(!shareViewModel!!.isDisplayingResultsNAA)
        binding.btnParentResults.setStatus(shareViewModel!!.isDisplayingResultsNAA)
        binding.btnToggle.setButtonBackgroundResource(R.drawable.ic_collapse_less_white_24dp)
        adapter?.resetData()
        displaySwimmerTimeRaces()
        displayTheFirstRaceTimeStandard()
        validatePermissions()
    }

    /**
     * Inflated without a parent and appended to lstRaces. Its time-race button is hidden or shown
     * along with btnTimeRace2.
     */
    private fun addFooterView() {
        val inflater = getLayoutInflater()
        footerBinding = SwimmerRaceResultsListViewFooterBinding.inflate(inflater, null, false)
        footerBinding?.btnTimeRace?.setOnClickListener { v: View? -> startTimeRace() }
        binding.lstRaces.addFooterView(footerBinding?.root)
    }

    /**
     * The time-race buttons are visible exactly when isCoach differs from isDisplayingResultsNAA.
     * For example, a coach sees them only on the coach tab (flag false), and a non-coach only on
     * the parent tab (flag true).
     */
    private fun validatePermissions() {
        if (shareViewModel!!.isDisplayingResultsNAA) {
            UIHelper.setVisible(
                binding.btnTimeRace2, !shareViewModel!!.isCoach
            )
            UIHelper.setVisible(footerBinding?.root, !shareViewModel!!.isCoach)
        } else {
            UIHelper.setVisible(
                binding.btnTimeRace2, shareViewModel!!.isCoach
            )
            UIHelper.setVisible(footerBinding?.root, shareViewModel!!.isCoach)
        }
    }

    /**
     * The checks run in order: this fragment must be the current view, a race must be selected,
     * that race must not be did-not-finish, and the subject must be a swimmer rather than a relay
     * team. Each failed check after the first shows a warning and hides the panel. On success the
     * view model loads the details, and the result arrives through onLoadTimeStandardDone with
     * inMinimizeMode carried along.
     */
    private fun loadTimeStandardDetails(inMinimizeMode: Boolean = false) {
        val activity = hostActivity
        if (activity == null || activity.currentView !is SwimmerRaceResultsFragment) {
            return
        }
        if (resultsViewModel!!.selectedRaceResult == null) {
            DialogHelper.displayWarningDialog(context, "No Race Result found!")
            hideBestTimeCutsViewWithBar()
            return
        }
        if (resultsViewModel!!.selectedRaceResult?.isDidNotFinishedRace == true) {
            DialogHelper.displayWarningDialog(context, "This race has been suspended!")
            hideBestTimeCutsViewWithBar()
            return
        }
        if (!shareViewModel!!.swimmerTimeRacesInfo.swimmer.isSwimmerObject) {
            DialogHelper.displayWarningDialog(
                context, "Time Standard for Relay Team is not supported yet!"
            )
            hideBestTimeCutsViewWithBar()
            return
        }
        resultsViewModel!!.loadTimeStandardDetails(shareViewModel!!.swimmerTimeRacesInfo, inMinimizeMode)
    }

    private val raceResultBestTimeEvent: SwimmerBestTime
        get() = SwimmerBestTime(
            shareViewModel!!.swimmerTimeRacesInfo.meetEvent
        )
    /**
     * Built anew on each read, so it always reflects the race selected when the observer renders
     * the chart.
     */
    private val raceResultTopTime: SwimmerTopTime
        get() = SwimmerTopTime(
            shareViewModel!!.swimmerTimeRacesInfo.meetEvent,
            resultsViewModel!!.selectedRaceResult
        )

    /**
     * While the panel is displayed, a back press clears the row highlight and hides the panel, and
     * the method returns false; otherwise it returns true.
     */
    override fun handleBackPressed(): Boolean {
        if (resultsViewModel!!.isDisplayingBestTimeCuts) {
            if (adapter != null) {
                adapter?.selectedRaceNumber = -1
                adapter?.notifyDataSetChanged()
            }
            hideBestTimeCutsViewWithBar()
            return false
        }
        return true
    }

    /**
     * Time of the last accepted tap, from elapsedRealtime. A tap within 1000 ms of it is ignored:
     * after a tap at 5000 ms, another at 5600 ms is dropped and one at 6100 ms goes through.
     */
    private var mLastTimeClick: Long = 0
    fun startTimeRace() {
        //check double click
        if (SystemClock.elapsedRealtime() - mLastTimeClick < 1000) {
            return
        }
        mLastTimeClick = SystemClock.elapsedRealtime()
        // Scratched entries, whose heat and lane both equal SCRATCH_HEAT_LANE, cannot be timed.
        // When there is no assignment, one is made with heat 0 and lane 0 for the current event.
        // Relay teams with fewer than four members are refused.
        val timeRaceIntent = Intent(activity, RaceTimingActivity::class.java)
        var myAssignment = eventAssignment
        if (myAssignment != null) {
            if (myAssignment.heat == Constants.SCRATCH_HEAT_LANE && myAssignment.lane == Constants.SCRATCH_HEAT_LANE) {
                DialogHelper.displayInfoDialog(
                    activity,
                    UIHelper.getResourceString(
                        context,
                        R.string.message_scratched_members_cannot_be_timed
                    )
                )
                return
            }
        } else {
            val assignment = EventAssignment()
            assignment.lane = 0
            assignment.heat = 0
            assignment.eventTitle = shareViewModel!!.swimmerTimeRacesInfo.meetEvent.eventTitle
            assignment.eventNumber = shareViewModel!!.swimmerTimeRacesInfo.meetEvent.eventNumber
            myAssignment = RMEventAssignment(assignment)
        }

        //check relay team
        if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isRelayEvent) {
            if (shareViewModel!!.swimmerTimeRacesInfo.swimmer.relayTeam.members.size < 4) {
                DialogHelper.displayWarningDialog(
                    context,
                    UIHelper.getResourceString(
                        context,
                        R.string.message_run_meet_time_race_relay_team_missing_member
                    )
                )
                return
            }
        }
        val myAssignments: MutableList<RMEventAssignment> = ArrayList()
        // The assignment is marked selected and filled with the swimmer's member id, or with
        // member id 0 and the relay team's id and name.
        myAssignment.setSelected(true)
        if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isIndividualEvent) {
            myAssignment.memberId = shareViewModel!!.swimmerTimeRacesInfo.swimmer.swimmer.memberId
        } else {
            myAssignment.memberId = 0
            myAssignment.relayTeamId =
                shareViewModel!!.swimmerTimeRacesInfo.swimmer.relayTeam.id
            myAssignment.teamName =
                shareViewModel!!.swimmerTimeRacesInfo.swimmer.relayTeam.teamName
        }
        myAssignments.add(myAssignment)
        val assignments: MutableList<UISwimObject> = ArrayList()
        assignments.add(
            UISwimObject(
                shareViewModel!!.swimmerTimeRacesInfo.swimmer.swimmer, myAssignment
            )
        )
        val bundle = Bundle()
        val runmeetTimeRaceAssignmentInfo =
            UITimeRaceAssignmentsInfo(
                shareViewModel!!.swimmerTimeRacesInfo.meet,
                shareViewModel!!.swimmerTimeRacesInfo.meetEvent,
                assignments, myAssignments,
                1
            )
        // The timing screen reads its input from this bundle key. It is started through the
        // activity, so the result is delivered to the activity's onActivityResult, not to this
        // fragment.
        bundle.putSerializable(
            "UITimeRaceAssignmentsInfo",
            runmeetTimeRaceAssignmentInfo
        )
        timeRaceIntent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
        activity?.startActivityForResult(timeRaceIntent, Constants.RACE_TIMING_REQUEST_CODE)
    }

    /**
     * Prefers the assignment already set on the info. Otherwise it falls back to the relay or
     * swimmer assignment according to the event type, and it can still return null.
     */
    private val eventAssignment: RMEventAssignment?
        get() {
            var eventAssignment = shareViewModel!!.swimmerTimeRacesInfo.assignment
            if (eventAssignment == null) {
                if (shareViewModel!!.swimmerTimeRacesInfo.meetEvent.isRelayEvent) {
                    eventAssignment = shareViewModel!!.swimmerTimeRacesInfo.relayAssignment
                } else {
                    eventAssignment = shareViewModel!!.swimmerTimeRacesInfo.swimmerAssignment
                }
            }
            return eventAssignment
        }

    /**
     * The label's wording depends on whether any best time standard is currently selected.
     */
    private fun setTextForNoTimeStandardFoundLabel() {
        UIHelper.setTextForNoTimeStandardFoundLabel(
            context,
            binding.lblNoTimeStandards,
            TimeStandardDataManager.getSelectedBestTimeStandardList().size > 0
        )
    }

    /**
     * Called by the chart when it has no time standard detail to show.
     */
    override fun noFindTimeStandardDetail() {
        DialogHelper.displayInfoDialog(activity, "There's no time standard")
    }

    /**
     * Shows the tapped standard as "name | designator".
     */
    override fun clickTimeStandardDetail(timeStandardDetail: TimeStandardDetail) {
        DialogHelper.displayInfoDialog(
            activity,
            timeStandardDetail.standardName + " | " + timeStandardDetail.designator
        )
    }
}
