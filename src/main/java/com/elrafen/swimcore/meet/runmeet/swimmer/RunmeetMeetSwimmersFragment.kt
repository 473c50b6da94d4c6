/*
 * Lists a meet's swimmers and, when one is picked, expands a panel with that swimmer's event
 * assignments, where heat and lane can be edited on a number pad and races can be timed or
 * reviewed. readArguments copies the meet from the activity-scoped RunMeetV2ViewModel into a
 * fragment-scoped view model. That view model's LiveData drives both the swimmer list and the
 * assignment panel. Picking a swimmer stores it as selected and calls loadEventAssignments; the
 * assignment observer then fills and expands the panel. Tapping an assignment starts
 * RaceTimingActivity or SwimmerRaceResultsActivity, passing a Serializable bundle, and the results
 * come back to the hosting activity.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.elrafen.ondeck.ui.views.HeatLaneNumPadView
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.kotlinext.safe
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.EventAssignment
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.UISwimmerTimeRacesInfo
import com.elrafen.ondeck.entities.UITimeRaceAssignmentsInfo
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.SavedView
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RunMeetMeetSwimmersFmBinding
import com.elrafen.swimcore.meet.results.swimmers.SwimmerRaceResultsActivity
import com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel
import com.elrafen.swimcore.meet.swimmers.timerace.RaceTimingActivity
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RunmeetMeetSwimmersFragment: Hilt_RunmeetMeetSwimmersFragment(),
	RunmeetMeetSwimmerListView.RunmeetMeetSwimmerListViewListener,
	RunmeetSwimmerEventAssignmentsView.RunmeetSwimmerEventAssignmentsViewListener{
	/**
	 * Scoped to this fragment; holds the meet, the selected swimmer, the collapse and display
	 * flags, and the loaded lists.
	 */
	private val viewModel: RunmeetMeetSwimmersViewModel by viewModels()
	/**
	 * Scoped to the activity, so a meet entry chosen elsewhere in the activity reaches this
	 * fragment through onMeetEntrySelected.
	 */
	private val shareViewModel: RunMeetV2ViewModel by activityViewModels()
	companion object {
		// Lives in the companion, so one instance is shared by every instance of this fragment;
		// viewFirstShown replaces it with a fresh SavedView.
		var persistSavedView: SavedView? = null
	}
	init {
		viewName = this::class.java.simpleName
	}

	/**
	 * Non-null only between onCreateView and onDestroyView; binding throws outside that window,
	 * which is why isNavigationEnabled reads _binding instead.
	 */
	private var _binding: RunMeetMeetSwimmersFmBinding? = null
	private val binding: RunMeetMeetSwimmersFmBinding
		get() = _binding!!

	override fun readArguments() {
		with(viewModel){
			meet = shareViewModel.uiMeetDetailInfo?.meet
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The screen cannot work without a meet, so the whole activity is closed rather than
		// showing an empty list.
		if(viewModel.meet == null) requireActivity().finish()
	}

	override fun onCreateView(
		inflater: LayoutInflater, container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = RunMeetMeetSwimmersFmBinding.inflate(inflater, container, false)
		title = resources.getString(R.string.label_run_meet)
		initUIControls(binding.root)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		observeViewModel(viewModel)
	}

	override fun observeViewModel(baseViewModel: BaseViewModel) {
		super.observeViewModel(baseViewModel)
		with(viewModel){
			// After the list is redrawn, a swimmer that is still selected has its assignments
			// queried again; otherwise the panel is collapsed so it never shows a missing swimmer.
			onSwimmersLoaded.observe(viewLifecycleOwner){ swimmers: List<Swimmer>? ->
				binding.swimmersListView.showData(meet, swimmers)
				if(viewModel.isSelectedSwimmerFound()) {
					displaySwimmerAssignments(viewModel.selectedSwimmer)
				} else {
					hideSwimmerEventAssignmentsLayout()
				}
			}

			// Fills the list or the "no events" label, then always expands the panel, so a swimmer
			// with no events still gets an open panel with the label.
			onSwimmerEventAssignmentLoaded.observe(viewLifecycleOwner){ events: List<RMEventAssignment> ->
				if(getHasEvents()) {
					binding.eventListView.showData(meet, viewModel.selectedSwimmer, events)
					binding.eventListView.visibility = View.VISIBLE
					binding.lblNoEvents.visibility = View.GONE
				} else {
					binding.lblNoEvents.visibility = View.VISIBLE
					binding.eventListView.visibility = View.GONE
				}

				showSwimmerEventAssignmentsLayout()
			}

			// A different meet entry replaces the meet, and swimmers reload with the waiting
			// screen shown.
			shareViewModel.onMeetEntrySelected.observe(viewLifecycleOwner){
				meet = it
				loadEventSwimmers(true)
			}
		}

	}

	override fun initUIControls(view: View) {
		super.initUIControls(view)
		binding.swimmersListView.setListener(this)
		binding.eventListView.setListener(this)

		// Collapsing only hides the list and label and flips the arrow; the panel layout itself
		// stays open.
		binding.btnCollapse.setOnClickListener {
			viewModel.isEventsCollapsed = !viewModel.isEventsCollapsed
			if(viewModel.isEventsCollapsed){
				hideSwimmerEventAssignmentsView()
			}else{
				showSwimmerEventAssignmentsView()
			}
		}

		binding.numpadView.enableScratchButton()
		binding.numpadView.setNumPadViewListener(object: HeatLaneNumPadView.HeatLaneNumPadViewListener{
			override fun onHeatLaneChanged(heat: Int, lane: Int) {
				binding.numpadView.visibility = View.GONE
				// The pad closes first, then the new heat and lane go to the event list, which
				// holds them as pending edits.
				binding.eventListView.updateEventHeatLane(heat, lane)
			}

			override fun onDismiss() {
				binding.numpadView.visibility = View.GONE
			}
		})
	}

	override fun onDestroyView() {
		// Released before super so the fragment does not keep the destroyed view hierarchy alive.
		_binding = null
		super.onDestroyView()
	}

	/**
	 * Has the same side effect as onCreate: a missing meet also finishes the activity before true
	 * is returned.
	 */
	override fun isMissingData(): Boolean {
		if(viewModel.meet == null){
			requireActivity().finish()
			return true
		}
		return false
	}

	override fun onStart() {
		super.onStart()
		if(viewModel.meet == null) {
			requireActivity().finish()
			return
		}

	}

	override fun viewFirstShown() {
		// Reset before the base class runs its first-show handling, so that handling sees an empty
		// SavedView.
		persistSavedView = SavedView()
		super.viewFirstShown()
		startGoogleAnalyticsScreenTracking("RunMeetSwimmers")
	}

	override fun viewWithSuccessResult() {
		super.viewWithSuccessResult()
		binding.swimmersListView.showData(viewModel.meet, viewModel.getSwimmers())
	}

	override fun restoreViewState() {
		super.restoreViewState()
		binding.swimmersListView.showData(viewModel.meet, viewModel.getSwimmers())
	}

	/**
	 * Back steps out one layer at a time: first the number pad, then the assignment panel (also
	 * clearing the list selection), and only then the activity. It always returns true, so back is
	 * always handled here.
	 */
	override fun handleBackPressed(): Boolean {
		if(binding.numpadView.visibility == View.VISIBLE) {
			binding.numpadView.visibility = View.GONE
		} else if(binding.ltEventListView.visibility == View.VISIBLE) {
			// This hides the panel at once, without the collapse animation used in
			// hideSwimmerEventAssignmentsLayout.
			binding.ltEventListView.visibility = View.GONE
			binding.swimmersListView.clearListSelection()
		} else {
			requireActivity().finish()
		}
		return true
	}

	override fun displayWaitingMessage(message: String) {
		displayWaitingScreen(message)
	}

	override fun dismissWaitingMessage() {
		dismissWaitingScreen()
	}

	/**
	 * Unlike the observer, this lets the caller both set the meet and choose whether the waiting
	 * screen is shown.
	 */
	fun loadEventSwimmers(meet: MEMeet?, needsDisplayWaiting: Boolean) {
		viewModel.meet = meet
		viewModel.loadEventSwimmers(needsDisplayWaiting)
	}

	override fun onSwimmerSelected(swimmer: Swimmer?, swimmers: List<Swimmer>?) {
		// Unsaved heat or lane edits trigger a prompt. "Save" stores them before switching
		// swimmers; "Don't Save" switches anyway, and displaySwimmerAssignments then clears the
		// editing flag, dropping the edits.
		if(binding.eventListView.isEditingHeatLane) {
			DialogHelper.displayConfirmDialog(activity, "Confirmation", resources.getString(R.string.message_run_meet_save_before_navigate), resources.getString(R.string.label_save), "Don't Save", object:
				ConfirmDialog.ConfirmDialogListener{
				override fun onOKButtonClicked() {
					binding.eventListView.saveHeatLaneChanges()
					displaySwimmerAssignments(swimmer)
				}

				override fun onCancelButtonClicked() {
					displaySwimmerAssignments(swimmer)
				}
			})
		} else {
			displaySwimmerAssignments(swimmer)
		}
	}

	override fun onRefreshStarted() {
		viewModel.isRefreshing = true
		if(viewModel.meet != null){
			// Refreshes the meet's max-entry info for this meet id, then reloads swimmers without
			// a waiting screen, since the pull-to-refresh indicator is already showing.
			MeetDataManager.getMeetMaxEntryInfo(viewModel.meet!!.id, true, null)
			viewModel.loadEventSwimmers(false)
		}
	}

	override fun dismissSwimmerEventsView() {
		hideSwimmerEventAssignmentsLayout()
	}

	private fun displaySwimmerAssignments(swimmer: Swimmer?) {
		viewModel.selectedSwimmer = swimmer
		// A null selection, for example a cleared list selection, collapses the panel and skips
		// loading.
		if(viewModel.selectedSwimmer == null) {
			hideSwimmerEventAssignmentsLayout()
			return
		}

		if(viewModel.meet != null && viewModel.selectedSwimmer != null) {
			// Keeps one remembered member id per meet, keyed by the meet id as a string; choosing
			// another swimmer in the same meet overwrites it.
			viewModel.selectedSwimmerInMeet[viewModel.meet!!.id.toString()] = viewModel.selectedSwimmer!!.memberId.toString()
			// Possessive form: "Jones" gives "Jones' Events" and "Smith" gives "Smith's Events".
			// The check is case-sensitive, so a trailing capital S still gets "'s".
			if(viewModel.selectedSwimmer!!.fullName.endsWith("s")) binding.lblSwimmerEvents.text = viewModel.selectedSwimmer!!.fullName + "' Events"
			else binding.lblSwimmerEvents.text = viewModel.selectedSwimmer!!.fullName + "'s Events"
			// Cleared before loading so the newly shown swimmer starts without pending edits.
			binding.eventListView.isEditingHeatLane = false
			viewModel.loadEventAssignments(true)
		}
	}

	private fun showSwimmerEventAssignmentsLayout(){
		viewModel.isDisplayingEvents = true
		// Opening the panel always un-collapses it, so the arrow is reset to point down.
		viewModel.isEventsCollapsed = false
		UIHelper.expand(binding.ltEventListView)
		UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(context, R.drawable.icn_arrow_down_white))
		binding.eventListView.visibility = if(viewModel.getHasEvents()) View.VISIBLE else View.GONE
		binding.lblNoEvents.visibility = if(viewModel.getHasEvents()) View.GONE else View.VISIBLE
	}

	private fun hideSwimmerEventAssignmentsLayout(){
		// Only a visible panel is collapsed, so isDisplayingEvents is cleared only when something
		// was actually hidden.
		if(binding.ltEventListView.visibility == View.VISIBLE){
			UIHelper.collapse(binding.ltEventListView)
			viewModel.isDisplayingEvents = false
		}
	}

	private fun showSwimmerEventAssignmentsView() {
		binding.eventListView.visibility = if(viewModel.getHasEvents()) View.VISIBLE else View.GONE
		binding.lblNoEvents.visibility = if(viewModel.getHasEvents()) View.GONE else View.VISIBLE
		UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(context, R.drawable.icn_arrow_down_white))
	}

	private fun hideSwimmerEventAssignmentsView() {
		binding.eventListView.visibility = View.GONE
		binding.lblNoEvents.visibility = View.GONE
		UIHelper.setImageBackground(binding.icnCollapse, UIHelper.getDrawable(context, R.drawable.icn_arrow_up_white))
	}

	/*
	 *  RunmeetSwimmerEventAssignmentsViewListener
	 */
	override fun onHeatLaneTextClicked(eventNumber: String?, heat: Int, lane: Int) {
		// In touchpad meets, heat and lane come from the touchpad, so manual editing is blocked
		// with a warning.
		if(viewModel.meet != null && viewModel.meet!!.isTouchPadEvent) {
			DialogHelper.displayWarningDialog(context, UIHelper.getResourceString(R.string.message_heat_lane_retrieved_by_touchpad))
			return
		}
		binding.numpadView.show(heat, lane)
		binding.numpadView.visibility = View.VISIBLE
	}

	override fun onEventAssignmentsSaved() {
		// Reloads without the waiting screen so the saved heat and lane appear in the list.
		viewModel.loadEventAssignments(false)
	}

	override fun onStartTimeRace(event: EventAssignment) {
		// An assignment that already has races opens its results; otherwise a new timing session
		// starts.
		if(event.hasRaces()) showSwimmerRaceResults(event)
		else startTimeRacing(event)
	}

	private fun startTimeRacing(event: EventAssignment) {
		// Counts as scratched only when both heat and lane equal SCRATCH_HEAT_LANE; if only one
		// matches, timing still goes ahead.
		if(event.heat == Constants.SCRATCH_HEAT_LANE && event.lane == Constants.SCRATCH_HEAT_LANE) {
			DialogHelper.displayInfoDialog(activity, UIHelper.getResourceString(context, R.string.message_scratched_members_cannot_be_timed))
			return
		}
		if(viewModel.meet == null) return
		val intent = Intent(activity, RaceTimingActivity::class.java)
		val e = MeetDataManager.getEventMeetEventByEventNumber(viewModel.meet!!.id, event.eventNumber)
		// Looked up before the event's null check. relayTeam!! below relies on a team existing for
		// any non-empty teamName.
		val relayTeam = MeetDataManager.getRelayTeamByName(viewModel.meet!!.id, event.eventNumber, event.teamName)
		if(e == null) {
			DialogHelper.displayWarningDialog(context, "Event not found!")
			return
		} else if(e.isRelayEvent) {
			if(TextUtils.isEmpty(event.teamName)){
				DialogHelper.displayWarningDialog(context, "This swimmer is not in the Relay Team!")
				return
			} else if(relayTeam!!.getMembers().size < 4) {
				DialogHelper.displayWarningDialog(context, UIHelper.getResourceString(context, R.string.message_run_meet_time_race_relay_team_missing_member))
				return
			}
		}
		// With no swimmer selected, nothing is started and no message is shown.
		if(viewModel.selectedSwimmer != null) {
			val rmEvent = RMEventAssignment(event)

			val eventAssignments: List<RMEventAssignment> = ArrayList<RMEventAssignment>().apply {
				rmEvent.isSelected = true

				// Only individual events carry the swimmer's member id; relay assignments are tied
				// to the team through the UISwimObject.
				if(!e!!.isRelayEvent) {
					rmEvent.memberId = viewModel.selectedSwimmer!!.memberId
				}

				add(rmEvent)
			}

			val swimObjects: MutableList<UISwimObject> = ArrayList<UISwimObject>().apply {
				val swimObject = UISwimObject()

				if(e!!.isRelayEvent) {
					swimObject.setRelayTeam(relayTeam)
				} else {
					swimObject.setSwimmer(viewModel.selectedSwimmer)
				}

				swimObject.setHeatResult(rmEvent)
				add(swimObject)
			}

			// create Bundle to pass data.
			val bundle = Bundle()
			// The timing screen gets the meet, the event, one swim object and one selected
			// assignment.
			bundle.putSerializable("UITimeRaceAssignmentsInfo", UITimeRaceAssignmentsInfo(viewModel.meet, e, swimObjects, eventAssignments, 1))
			intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
			// Launched from the activity, so the result reaches the activity's onActivityResult,
			// not this fragment.
			requireActivity().startActivityForResult(intent, Constants.RACE_TIMING_REQUEST_CODE)
		}
	}

	private fun showSwimmerRaceResults(event: EventAssignment) {
		val meet = viewModel.meet?: return
		val e = MeetDataManager.getEventMeetEventByEventNumber(meet.id, event.eventNumber)
		if(e == null) {
			DialogHelper.displayWarningDialog(context, "Event not found!")
			return
		}
		// Collects every listed assignment that has races, not just the tapped one, so the results
		// screen can offer all of them.
		val eventAssignments: List<RMEventAssignment> = ArrayList<RMEventAssignment>().apply {
			val listEvents: List<RMEventAssignment>? = binding.eventListView.getEventAssignments()
			listEvents?.forEach {
				if(it.assignment.hasRaces())
					add(it)
			}
		}

		val rmEvent = RMEventAssignment(event)
		val swimObjects: MutableList<UISwimObject> = ArrayList<UISwimObject>().apply {
			val swimObject = UISwimObject()

			if(e!!.isRelayEvent) {
				swimObject.setRelayTeam(MeetDataManager.getRelayTeamByName(meet.id, event.eventNumber, event.teamName))
			} else {
				swimObject.setSwimmer(viewModel.selectedSwimmer)
			}
			swimObject.setHeatResult(rmEvent)

			add(swimObject)
		}
		// swimObjects[0] is the single object built just above, passed both on its own and inside
		// the list.
		val uiSwimmerTimeRacesInfo = UISwimmerTimeRacesInfo(meet, e, swimObjects[0], swimObjects, eventAssignments)
		uiSwimmerTimeRacesInfo.assignment = rmEvent

		// create Bundle to pass data.
		val intent = Intent(activity, SwimmerRaceResultsActivity::class.java)
		val bundle = Bundle()
		bundle.putSerializable("UISwimmerTimeRacesInfo", uiSwimmerTimeRacesInfo)
		bundle.putBoolean("EventRaces", true)
		intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
		requireActivity().startActivityForResult(intent, Constants.SWIMMER_RACE_RESULTS_REQUEST_CODE)
	}

	fun isNavigationEnabled(): Boolean {
		// Navigation is disabled only while the number pad is open. When _binding or its pad is
		// absent, safe falls back to View.GONE, so navigation counts as enabled.
		return _binding?.numpadView?.visibility.safe(View.GONE) != View.VISIBLE

	}

	override fun displayHomeAsUpEnabled(): Boolean {
		return true
	}
}
