/*
 * Shows the heat and lane assignments of one meet event in a custom assignments view, and turns
 * that view's callbacks into launches of the race timing or race results activities. The view
 * model is scoped to the host activity, so the meet, the events and the reload flags are shared
 * with the activity and outlive this fragment's view. onViewCreated adds the menu, starts
 * observing onMeetEventLoaded and asks the view model to filter to the event number from the
 * arguments; each load notification then refills the view. Activities are started through the host
 * activity, so their results go to it, and onStart later reads the reload flags that may have been
 * set from there.
 */
package com.elrafen.swimcore.meet.assignment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.activityViewModels
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RunMeetEventAssignmentsFmBinding
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity
import com.elrafen.swimcore.meet.swimmers.timerace.RaceTimingActivity
import com.elrafen.swimcore.ui.dialogs.RunmeetSplitDistanceConfigDialog
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RunmeetEventAssignmentsFragment : Hilt_RunmeetEventAssignmentsFragment(), RunmeetEventAssignmentsView.RunmeetEventAssignmentsViewListener {

    /**
     * Shared with the host activity, so needsReloadData, needsReloadAllEvents and nextEventNumber
     * can be changed outside this fragment.
     */
    private val viewModel by activityViewModels<RunmeetEventAssignmentsViewModel>()

    init {
        viewName = "RunmeetEventAssignmentsFragment"
    }

    private var _binding: RunMeetEventAssignmentsFmBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view callbacks and observers
     * must only run while the view exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RunMeetEventAssignmentsFmBinding.inflate(inflater, container, false)

        title = resources.getString(R.string.label_run_meet)

        // Runs only after _binding is set, because initUIControls reads binding.assignHeatView.
        initUIControls(binding.root)

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The provider is bound to viewLifecycleOwner, so it is removed with the view and a
        // recreated view does not add the menu items twice.
        createOptionsMenu()

        // The observer is in place before filterEvent is called, so the load it triggers is shown
        // in the view.
        observeViewModel(viewModel)

        // requireArguments throws when the fragment has no arguments; a missing key gives a null
        // event number.
        showData(requireArguments().getString("KEY_EVENT_NUMBER"))
    }

    private fun createOptionsMenu() {
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // Add menu items here
                menuInflater.inflate(R.menu.run_meet_menu, menu)
            }
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                // Handle the menu selection
                return when (menuItem.itemId) {
                    R.id.action_menu_settings -> {
                        // Cancel does nothing; OK only shows a confirmation. Returning true
                        // consumes the settings item, and false leaves other items to other
                        // handlers.
                        OnDeckDialogHelper.displayRunmeetSplitDistanceConfigDialog(activity, object : RunmeetSplitDistanceConfigDialog.RunmeetSplitDistanceConfigDialogListener {
                            override fun onCancelButtonClicked() {}
                            override fun onOKButtonClicked() {
                                DialogHelper.displayInfoDialog(activity, "Split Distance Config has been saved successfully.")
                            }
                        })
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner)
    }

    override fun initUIControls(view: View) {
        super.initUIControls(view)

        // allowAssignHeatLane is read once, when the view is created.
        binding.assignHeatView.setAllowAssignHL(viewModel.allowAssignHeatLane)
        binding.assignHeatView.setListener(this)
    }

    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("RunMeetEventDetail")
    }

    override fun restoreViewState() {
        super.restoreViewState()

        // With no meet or event left after a restore there is nothing to show, so the host
        // activity is closed.
        if (viewModel.meet == null || viewModel.event == null) {
            activity?.finish()
        }
    }

    override fun handleBackPressed(): Boolean {
        // The first back press only closes the numpad and is consumed; without a numpad, false
        // lets the default back handling run.
        if (binding.assignHeatView.isNumpadDisplayed) {
            binding.assignHeatView.dismissNumpad()
            return true
        }
        return false
    }

    override fun observeViewModel(baseViewModel: BaseViewModel?) {
        super.observeViewModel(baseViewModel)
        // The emitted value is ignored; meet, event, events and isRacingAllowed are read from the
        // view model at the moment of the notification.
        viewModel.onMeetEventLoaded.observe(viewLifecycleOwner) {
            binding.assignHeatView.showData(viewModel.meet, viewModel.event, viewModel.events, viewModel.isRacingAllowed)
        }
    }

    override fun displayWaitingMessage(message: String) {
        displayWaitingScreen(message)
    }

    override fun dismissWaitingMessage() {
        dismissWaitingScreen()
    }

    override fun onStart() {
        super.onStart()

        // onStart also runs when a started activity returns. needsReloadAllEvents picks a full
        // reload, otherwise only a filter to nextEventNumber; the flag is cleared afterwards so
        // this runs once per request.
        if (viewModel.needsReloadData) {
            if (viewModel.needsReloadAllEvents) reloadData(viewModel.nextEventNumber) else showData(viewModel.nextEventNumber)
            viewModel.needsReloadData = false
        }
    }

    fun reloadData(displayedEventNumber: String?) {
        // Passes the displayed event number together with the event currently held by the view.
        viewModel.reloadData(displayedEventNumber, binding.assignHeatView.event)
    }

    fun showData(displayedEventNumber: String?) {
        viewModel.filterEvent(displayedEventNumber, binding.assignHeatView.event)
    }

    /**
     * Sends every swimmer shown in the view, the given assignments and totalHeat, plus the view's
     * next event number for the timing screen.
     */
    override fun onIndividualTimeRaceStarted(meetEvent: MEMeetEvent, assignments: List<RMEventAssignment>, totalHeat: Int) {
        val intent = Intent(activity, RaceTimingActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(
                "UITimeRaceAssignmentsInfo",
                UITimeRaceAssignmentsInfo(viewModel.meet, meetEvent, binding.assignHeatView.swimmers, assignments, totalHeat)
        )
        bundle.putString("NextEventNumber", binding.assignHeatView.nextEventNumber)
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
        // Started through the activity, so the result goes to the activity, not this fragment.
        activity?.startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE)
    }

    /**
     * Builds the same bundle as the individual case; only the callback differs.
     */
    override fun onRelayTeamTimeRaceStarted(meetEvent: MEMeetEvent, assignments: List<RMEventAssignment>, totalHeat: Int) {
        val intent = Intent(activity, RaceTimingActivity::class.java)
        val bundle = Bundle()
        bundle.putSerializable(
                "UITimeRaceAssignmentsInfo",
                UITimeRaceAssignmentsInfo(viewModel.meet, meetEvent, binding.assignHeatView.swimmers, assignments, totalHeat)
        )
        bundle.putString("NextEventNumber", binding.assignHeatView.nextEventNumber)
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
        activity?.startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE)
    }

    /**
     * Finds the clicked entry's assignment: same event number ignoring case, and the same memberId
     * for individual events or the same teamName for relay events. The first match wins.
     */
    override fun onSwimmerItemClicked(swimmer: UISwimObject, swimmers: List<UISwimObject>, meetEvent: MEMeetEvent, assignments: List<RMEventAssignment>) {
        // Get swimmer assignment for selected event
        var assignment: RMEventAssignment? = null
        for (item in assignments) {
            if (item.eventNumber.equals(meetEvent.eventNumber, ignoreCase = true)
                    && ((meetEvent.isIndividualEvent && item.memberId == swimmer.swimmer.memberId) || (meetEvent.isRelayEvent && item.teamName == swimmer.teamName))) {
                assignment = item
                break
            }
        }

        // Check if the assignment has any race result
        if (assignment == null || assignment.assignment.races.size != 0) {
            val intent = Intent(activity, SwimmerRaceResultsActivity::class.java)
            var info = UISwimmerTimeRacesInfo(viewModel.meet, meetEvent, swimmer, swimmers, assignments)
            info.setAssignment(assignment)
            val bundle = Bundle()
            bundle.putSerializable("UISwimmerTimeRacesInfo", info)
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
            activity?.startActivityForResult(intent, Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE)
        } else {
            // Blocked only when both heat and lane equal SCRATCH_HEAT_LANE; a match on just one of
            // them does not block timing.
            if (assignment.heat == Constants.SCRATCH_HEAT_LANE && assignment.lane == Constants.SCRATCH_HEAT_LANE) {
                // Block start time race screen when swimmer is scratched
                DialogHelper.displayInfoDialog(
                        activity,
                        UIHelper.getResourceString(
                                context,
                                R.string.message_scratched_members_cannot_be_timed
                        )
                )
                return
            }

            // Uses the view model's event, not meetEvent, to decide that this is a relay. A relay
            // team with 3 members or fewer is stopped here.
            if (viewModel.event?.isRelayEvent.safe() && swimmer.relayTeam.members.size < 4) {
                DialogHelper.displayWarningDialog(
                        context,
                        UIHelper.getResourceString(
                                context,
                                R.string.message_run_meet_time_race_relay_team_missing_member
                        )
                )
                return
            }

            // Changes the assignment object found in the passed list, marking it selected and
            // tying it to this swimmer or relay team before it is sent.
            assignment.setSelected(true)
            if (meetEvent.isIndividualEvent) {
                assignment.setMemberId(swimmer.swimmer.memberId)
            } else {
                assignment.setRelayTeamId(swimmer.relayTeam.id)
            }
            val assignmentList: MutableList<RMEventAssignment> = ArrayList()
            assignmentList.add(assignment)

            // Start time race screen directly
            val selectedSwimmerList: MutableList<UISwimObject> = ArrayList()
            selectedSwimmerList.add(swimmer)
            // Unlike the heat-start callbacks, this bundle has one swimmer, one assignment, a heat
            // total of 1 and no NextEventNumber.
            val intent = Intent(activity, RaceTimingActivity::class.java)
            val bundle = Bundle()
            bundle.putSerializable(
                    "UITimeRaceAssignmentsInfo",
                    UITimeRaceAssignmentsInfo(viewModel.meet, meetEvent, selectedSwimmerList, assignmentList, 1)
            )
            intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
            activity?.startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE)
        }
    }

    override fun onDestroyView() {
        // The binding is dropped before super so the fragment holds no view references once the
        // view is gone.
        _binding = null
        super.onDestroyView()
    }

    override fun displayHomeAsUpEnabled(): Boolean {
        // Returning true asks for the up arrow in the toolbar.
        return true
    }
}
