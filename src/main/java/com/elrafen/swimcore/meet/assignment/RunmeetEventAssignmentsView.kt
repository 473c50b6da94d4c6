/*
 * Displays the heat and lane assignments of one meet event as a list with sticky heat headers, and
 * lets the user page between events, edit one member's heat and lane with a numpad, bulk-move
 * selected items into a heat, save or discard those edits, delete a timed race and start timing
 * races. Loading goes from onNavigation through loadEventAssignments to MeetDataManager. The
 * response is stored as a serialized snapshot and then shown through displayMeetEventInfo,
 * displayAssignedHeats and displayEventAssignHeat. Edits change only the adapter's heatAssignments
 * until saved, and discarding restores the snapshot. Each rebuild runs initAdapter before
 * bindAdapter, so selected headers and items carry across. While isEditingHeatLane is set, moving
 * to another event first asks whether to save.
 */
package com.elrafen.swimcore.meet.assignment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.elrafen.core.CoreAppService
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.databinding.RunMeetEventAssignmentsViewBinding
import com.elrafen.ondeck.ui.views.HeatLaneNumPadView
import com.elrafen.eternallibrary.emilsjolander.stickylistheaders.StickyListHeadersListView
import com.elrafen.gomocomponents.widgets.GMTextView
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RaceResult
import com.elrafen.ondeck.entities.RunMeetAssignments
import com.elrafen.ondeck.entities.UIRunMeetMeetEventsInfo
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.TimeRaceResultInfo
import com.elrafen.ondeck.ui.entities.UISwimObject
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.meet.entries.events.detail.MeetEntriesEventDetailSwimmersActivity
import com.elrafen.swimcore.ui.dialogs.RunMeetHeatLaneDialog
import com.elrafen.swimcore.ui.helpers.OnDeckDialogHelper
import com.vn.daltenor.iinterface.IProgressWatcher

class RunmeetEventAssignmentsView : PersonInfoView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /**
     * Events the navigator pages through; eventIndex points into this list and nextEventNumber
     * reads the entry after it.
     */
    private var events: List<MEMeetEvent> = listOf()
    /**
     * Latest assignment list handed to bindAdapter by displayEventAssignHeat; it is replaced when
     * assignments load, after a successful save and on discard.
     */
    private var eventAssignments: List<RMEventAssignment> = listOf()
    private var eventsNavigator: SimpleNavigationView<MEMeetEvent>? = null
    /**
     * Set from events.indexOf on each navigation. For example, with three events and index 1,
     * nextEventNumber returns the number of events[2].
     */
    private var eventIndex = 0
    /**
     * Gates the select-all checkbox and the bulk assign button. inflateContentView reads it once,
     * so a later setAllowAssignHL call takes effect only when validatePermissions runs again.
     */
    private var allowAssignHL = false
    private var binding: RunMeetEventAssignmentsViewBinding? = null
    /**
     * Inflates the binding attached to this view, wires every button, list and numpad listener,
     * builds the event navigator and returns the root view.
     */
    override fun inflateContentView(context: Context, attrs: AttributeSet?): View {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = RunMeetEventAssignmentsViewBinding.inflate(inflater, this, true)
        val noApprovedMemberMessage = UIHelper.getResourceString(R.string.message_no_approved_member_in_this_event)
        binding!!.tvNoApprovedMember.setText(noApprovedMemberMessage)
        // Pull-to-refresh reloads with false, so no progress watcher is created. Both callbacks of
        // loadEventAssignments clear the refresh spinner.
        binding!!.llRefresh.setOnRefreshListener { loadEventAssignments(false) }
        binding!!.lstAssignment.disablePullToRefresh()
        // allowAssignHL is passed as the onlyAssigned flag, so what checkAll selects depends on
        // whether heat and lane assignment is allowed.
        binding!!.chkSelect.setOnClickListener { setCheckAll(binding!!.chkSelect.isChecked, allowAssignHL) }
        UIHelper.setVisible(binding!!.chkSelect, allowAssignHL)
        // The same executor drives the list's collapse animations; toggleListView drops its speed
        // to 0 during a rebuild and then sets it back to 200.
        animationExecutor = UIHelper.AnimationExecutor()
        binding!!.lstAssignment.setAnimExecutor(animationExecutor)
        // Header ids are heat numbers, the same values passed to collapse(it.heat.toLong())
        // elsewhere. A click edits the adapter's collapsedItems, which are heat numbers stored as
        // strings, and then rebuilds the list so only the listed heats stay collapsed.
        binding!!.lstAssignment.setOnHeaderClickListener { lst: StickyListHeadersListView, header: View?, itemPosition: Int, headerId: Long, animate: Boolean ->
            if (binding!!.lstAssignment.isHeaderCollapsed(headerId)) {
                var collapsedItems: MutableList<String>? = null
                if (assignedAdapter != null) {
                    collapsedItems = assignedAdapter!!.collapsedItems
                }
                if (collapsedItems != null) {
                    // Clicking a collapsed heat 3 removes "3" here, so the rebuild in
                    // toggleListView leaves heat 3 expanded.
                    collapsedItems.remove(java.lang.Long.toString(headerId))
                }
                toggleListView(false, collapsedItems)
            } else {
                var collapsedItems: MutableList<String>? = null
                if (assignedAdapter != null) {
                    collapsedItems = assignedAdapter!!.collapsedItems
                }
                // The heat is added only when it is absent, so repeated clicks never put the same
                // heat string in twice.
                if (collapsedItems != null && !collapsedItems.contains(java.lang.Long.toString(headerId))) collapsedItems.add(
                    java.lang.Long.toString(headerId)
                )
                toggleListView(false, collapsedItems)
            }
        }
        // Tapping the combined events header toggles the linked events panel and flips the arrow
        // icon to match its state.
        binding!!.ltCombinedEventsInfo.setOnClickListener {
            if (binding!!.scrollCombinedEvents.visibility == VISIBLE) {
                UIHelper.collapse(binding!!.scrollCombinedEvents)
                UIHelper.setImageBackground(
                    binding!!.icnCombinedEvents,
                    UIHelper.getDrawable(R.drawable.arrow_down_black_small)
                )
            } else {
                UIHelper.setImageBackground(
                    binding!!.icnCombinedEvents,
                    UIHelper.getDrawable(R.drawable.arrow_up_black_small)
                )
                UIHelper.expand(binding!!.scrollCombinedEvents)
                // Collapse the combined events list again after 10 seconds
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({
                    activity?.runOnUiThread {
                        if (binding!!.scrollCombinedEvents.visibility == VISIBLE) {
                            UIHelper.collapse(binding!!.scrollCombinedEvents)
                            UIHelper.setImageBackground(
                                binding!!.icnCombinedEvents,
                                UIHelper.getDrawable(R.drawable.arrow_down_black_small)
                            )
                        }
                    }
                }, 10000)
            }
        }
        // The header title is one ellipsized line reading "#<number> <title>". It is left empty
        // when the item is null or its event number is empty.
        eventsNavigator = object : SimpleNavigationView<MEMeetEvent>(getContext()) {
            override fun showHeaderContentView(item: MEMeetEvent?, parent: LinearLayout) {
                val tvHeaderTitle: View? = parent.findViewById(R.id.navTitle)
                if (tvHeaderTitle is TextView) {
                    tvHeaderTitle.setSingleLine(true)
                    tvHeaderTitle.minLines = 1
                    tvHeaderTitle.ellipsize = TextUtils.TruncateAt.END
                }
                if (tvHeaderTitle is TextView) {
                    tvHeaderTitle.text =
                        if (item != null && !TextUtils.isEmpty(item.eventNumber)) "#" + item.eventNumber + " " + item.eventTitle else ""
                }
            }

            // eventIndex is updated before any prompt appears. When there are unsaved heat and
            // lane edits, Save navigates only after the save completes, and Don't Save navigates
            // at once, where the reload in onNavigation replaces the edited data.
            override fun onNavigateTo(index: Int, newItem: MEMeetEvent?) {
                eventIndex = events.indexOf(newItem)
                if (!isEditingHeatLane) onNavigation(newItem)
                else DialogHelper.displayConfirmDialog(
                    this@RunmeetEventAssignmentsView.activity,
                    "Confirmation",
                    resources.getString(R.string.message_run_meet_save_before_navigate),
                    resources.getString(R.string.label_save),
                    "Don't Save",
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            // This job replaces the default job of saveHeatAssignments. It runs
                            // from the success dialog's callback, so if the save fails the view
                            // stays on the current event.
                            saveHeatAssignments { onNavigation(newItem) }
                        }

                        override fun onCancelButtonClicked() {
                            onNavigation(newItem)
                        }
                    })
            }
        }
        binding!!.ltNavigation.addView(
            eventsNavigator,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        )
        // Bulk assign works on the adapter's current selection, or on an empty list when there is
        // no adapter yet.
        binding!!.btnBulkAssign.setOnClickListener { doBulkAssign(assignedAdapter?.selectedItems ?: listOf()) }
        UIHelper.setVisible(binding!!.btnBulkAssign, allowAssignHL)
        binding!!.btnTimeRace.setOnClickListener { doTimeRace() }
        // Cancel restores the snapshot and leaves edit mode. setChecked does not fire the
        // checkbox's click listener, so this line by itself does not change the adapter's
        // selection.
        binding!!.btnCancel.setOnClickListener {
            discardHeatLaneChanged()
            finishEditingHeatLane()
            binding!!.chkSelect.setChecked(false)
        }
        binding!!.btnSave.setOnClickListener { saveHeatAssignments() }
        // Heat and lane values chosen on the numpad are applied to the member stored in
        // editingHeatLaneMemberId, which onHeatLaneTextClicked sets before it opens the numpad.
        binding!!.numpadView.enableScratchButton()
        binding!!.numpadView.setNumPadViewListener(object : HeatLaneNumPadView.HeatLaneNumPadViewListener {
            override fun onHeatLaneChanged(heatNumber: Int, laneNumber: Int) {
                applyHeatLaneChanged(editingHeatLaneMemberId, heatNumber, laneNumber)
                binding!!.numpadView.visibility = GONE
            }

            override fun onDismiss() {
                binding!!.numpadView.visibility = GONE
            }
        })
        initializeHandsetControls(binding!!.getRoot())
        return binding!!.getRoot()
    }

    /**
     * Clears select-all, then replaces the given event with MeetDataManager's copy that has the
     * same event number, keeping the given item if none is found. It then refreshes the
     * combined-events info, resets the adapter and reloads with the waiting indicator.
     */
    protected fun onNavigation(item: MEMeetEvent?) {
        binding?.chkSelect?.isChecked = false
        event = item
        val tempEvent = MeetDataManager.getEventMeetEventByEventNumber(meet?.id ?: 0, event?.eventNumber)
        if (tempEvent != null) event = tempEvent
        showEventInfo()
        if (assignedAdapter != null) assignedAdapter!!.resetData()
        loadEventAssignments(true)
    }

    /**
     * Starts both selection lists empty. Their lateinit values must exist before bindAdapter reads
     * them; initAdapter later overwrites them with the adapter's selections.
     */
    override fun initVariables() {
        selectedAssignedHeats = mutableListOf()
        selectedAssignedSwimmers = mutableListOf()
    }

    /**
     * Both entries buttons share one listener, which opens the relay builder for relay events and
     * the entries screen otherwise. The buttons are visible only with the approve/reject
     * permission.
     */
    private fun initializeHandsetControls(view: View) {
        val onClickListener = OnClickListener {
            if (event != null && event!!.isRelayEvent) {
                gotoRelayBuildScreen()
            } else {
                gotoMeetEntriesScreen()
            }
        }
        if (binding != null) {
            binding!!.btnEntries.setOnClickListener(onClickListener)
            binding!!.btnEntries2.setOnClickListener(onClickListener)
            binding!!.btnEntries.visibility =
                if (PermissionHelper.isAllow("calevent_Approve_Reject_Meet_Event")) VISIBLE else GONE
            binding!!.btnEntries2.visibility =
                if (PermissionHelper.isAllow("calevent_Approve_Reject_Meet_Event")) VISIBLE else GONE
        }
    }

    /**
     * Controls whether btnTimeRace is shown and whether item clicks are forwarded to the listener.
     */
    private var allowSwimmerTimeRace = false
    var event: MEMeetEvent? = null
        private set
    private var meet: MEMeet? = null
    /**
     * Serialized snapshot of the last loaded or saved assignments. discardHeatLaneChanged rebuilds
     * the list from it, so adapter edits can be undone.
     */
    private var savedAssignments: String? = null
    /**
     * Member whose heat and lane text was last clicked; it is read when the numpad reports a
     * change.
     */
    private var editingHeatLaneMemberId = 0
    /**
     * Set by any single or bulk heat and lane change and cleared by save or cancel. While it is
     * true, navigating to another event shows the save prompt.
     */
    private var isEditingHeatLane = false

    /**
     * Main entry point for the host. It stores the meet, event and event list, hides the action
     * bar and edit header, shows btnTimeRace only if allowed, and hands the list and current event
     * to the navigator, whose onNavigateTo runs the load path.
     */
    fun showData(
        meet: MEMeet?,
        event: MEMeetEvent?,
        events: List<MEMeetEvent>?,
        allowSwimmerTimeRace: Boolean
    ) {
        this.allowSwimmerTimeRace = allowSwimmerTimeRace
        this.meet = meet
        this.event = event
        this.events = events ?: listOf()
        hideActionButtons()
        binding?.ltHeader?.visibility = GONE
        binding?.btnTimeRace?.visibility = if (allowSwimmerTimeRace) VISIBLE else GONE
        eventsNavigator?.setItems(this.events)
        eventsNavigator?.navigateTo(this.event)
    }

    /**
     * Exits quietly if the view is not yet inflated. The linked events panel shows only for
     * combined events, and the label says "event" only when exactly one event is linked.
     */
    private fun showEventInfo() {
        if (binding == null) return
        binding!!.ltCombinedEventsInfo.visibility =
            if (event != null && event!!.isCombined) VISIBLE else GONE
        binding!!.txtNumberCombinedEvents.text = java.lang.String.valueOf(event?.linkedEvents?.size)
        val linkedEvents = event?.linkedEvents
        binding!!.lblEventPlural.text =
            if (linkedEvents != null && linkedEvents.size == 1) "event" else "events"
        val meetEvents = MeetDataManager.getEventMeetEventsList(meet?.id ?: 0)
        binding!!.ltCombinedEvents.removeAllViews()
        // Each linked event number is matched against every meet event without regard to case, and
        // every match adds one "#number title" label. The panel then starts collapsed with the
        // down arrow.
        if (event != null && event!!.linkedEvents != null) for (eventNumber in event!!.linkedEvents!!) {
            for (meetEvent in meetEvents) {
                if (eventNumber.equals(meetEvent.eventNumber, ignoreCase = true)) {
                    val eventLabel = GMTextView(context)
                    eventLabel.text = "#" + eventNumber + " " + meetEvent.eventTitle
                    binding!!.ltCombinedEvents.addView(eventLabel)
                }
            }
        }
        binding!!.scrollCombinedEvents.visibility = GONE
        UIHelper.setImageBackground(
            binding!!.icnCombinedEvents,
            UIHelper.getDrawable(R.drawable.arrow_down_black_small)
        )
    }

    /**
     * For relay events it first calls getAllRelayTeams with no listener or progress watcher, then
     * requests the assignments. A response stores the snapshot and displays the list, and an error
     * displays an empty list. Both paths stop the refresh spinner.
     */
    private fun loadEventAssignments(needsDisplayingWaitingIndicator: Boolean) {
        if (event != null && event!!.isRelayEvent) MeetDataManager.getAllRelayTeams(
            meet?.id ?: 0,
            false,
            null,
            null
        )
        val dataListener: BaseDataManager.DataManagerListener<List<RMEventAssignment>?> =
            object : BaseDataManager.DataManagerListener<List<RMEventAssignment>?> {
                override fun onPrepare() {
                }

                override fun onResponse(item: List<RMEventAssignment>?) {
                    saveRunMeetAssignments(item ?: listOf())
                    displayMeetEventInfo(item ?: listOf())
                    binding?.llRefresh?.isRefreshing = false
                }

                override fun onError(errorMessage: String) {
                    displayMeetEventInfo(ArrayList())
                    binding?.llRefresh?.isRefreshing = false
                }
            }

        var progress: IProgressWatcher? = null
        // The waiting indicator is created only when requested and when a BaseActivity instance
        // exists; otherwise the request is sent with a null watcher.
        if (needsDisplayingWaitingIndicator && BaseActivity.getInstance() != null) progress =
            BaseActivity.getInstance().getDefaultProgressWatcher(
                context.resources.getString(
                    R.string.message_loading_data
                )
            )
        MeetDataManager.getEventAssignments(
            meet?.id ?: 0,
            event?.eventNumber,
            event != null && event!!.isRelayEvent,
            dataListener,
            progress
        )
    }

    /**
     * The checkbox is hidden first and validatePermissions shows it again when that is allowed.
     * The "no record" state appears only for relay events or events with zero swimmers whose list
     * is non-null and empty; a null list falls through to the grouping branch.
     */
    private fun bindAdapter(eventAssignments: List<RMEventAssignment>?) {
        if (event == null) return
        binding?.chkSelect?.visibility = GONE
        if ((event!!.isRelayEvent || event!!.numberSwimmers == 0) &&
            eventAssignments != null && eventAssignments.size == 0) {
            binding?.ltCheckBoxContainer?.visibility = GONE
            binding?.ltNoRecordFound?.visibility = VISIBLE
            binding?.llRefresh?.visibility = GONE
        } else {
            // Relay events group relay teams by heat, and individual events group approved
            // swimmers by heat. The selections captured by initAdapter are then reapplied before
            // the list is notified.
            if (event!!.isRelayEvent) {
                if (assignedAdapter != null) {
                    val relayTeams =
                        MeetDataManager.getRelayTeamList(meet?.id ?: 0, event!!.eventNumber)
                    assignedAdapter!!.groupRelayTeamsByHeat(
                        event!!,
                        relayTeams,
                        eventAssignments ?: listOf()
                    )
                }
            } else {
                if (assignedAdapter != null) {
                    val approvedEventSwimmers = MeetDataManager.getApprovedEventSwimmers()
                    assignedAdapter!!.groupSwimmersByHeat(
                        event!!,
                        approvedEventSwimmers,
                        eventAssignments ?: listOf()
                    )
                }
            }
            if (assignedAdapter != null) {
                assignedAdapter!!.setSelectedItems(selectedAssignedSwimmers)
                assignedAdapter!!.setSelectedHeaders(selectedAssignedHeats)
                assignedAdapter!!.notifyDataSetChanged()
            }
            binding?.llRefresh?.visibility = VISIBLE
            binding?.ltNoRecordFound?.visibility = GONE
            validatePermissions()
        }
    }

    /**
     * Either flag is enough to show the checkbox container, which also holds the entries buttons.
     */
    private fun allowAssignHLOREntries(): Boolean {
        return allowAssignHL || PermissionHelper.isAllow("calevent_Approve_Reject_Meet_Event")
    }

    private fun validatePermissions() {
        UIHelper.setVisible(binding?.chkSelect, allowAssignHL)
        UIHelper.setVisible(binding?.ltCheckBoxContainer, allowAssignHLOREntries())
        UIHelper.setVisible(binding?.btnBulkAssign, allowAssignHL)
        UIHelper.setVisible(
            binding?.btnEntries,
            PermissionHelper.isAllow("calevent_Approve_Reject_Meet_Event")
        )
        UIHelper.setVisible(
            binding?.btnEntries2,
            PermissionHelper.isAllow("calevent_Approve_Reject_Meet_Event")
        )
    }

    /**
     * Rebuilds the adapter from eventAssignments, attaches it to the list, collapses every heat
     * that has no swimmers and updates the action bar for the current selection.
     */
    private fun displayEventAssignHeat() {
        initAdapter()
        bindAdapter(eventAssignments)
        binding?.lstAssignment?.setAdapter(assignedAdapter)
        assignedAdapter?.allSections?.forEach {
            if (!it.hasSwimmers()) binding?.lstAssignment?.collapse(it.heat.toLong())
        }
        changeSavingStatus()
    }

    /**
     * Narrows the base listener to this view's interface. Any other listener type yields null, and
     * every callback guarded by a null check is then skipped.
     */
    public override fun getListener(): RunmeetEventAssignmentsViewListener? {
        val listener = super.getListener()
        return if (listener is RunmeetEventAssignmentsViewListener) listener else null
    }

    private lateinit var selectedAssignedHeats: MutableList<String>
    private lateinit var selectedAssignedSwimmers: List<UISwimObject>
    private var assignedAdapter: RunmeetEventAssignmentsAdapter? = null
    protected var isCollapsed = false
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    /**
     * The current assignments are copied into a new list before initAdapter resets the adapter, so
     * bindAdapter regroups from the assignments as they were before the reset.
     */
    private fun toggleListView(collapseAll: Boolean, collapsedItems: List<String>?) {
        val assignments = ArrayList(assignedAdapter?.heatAssignments ?: listOf())
        initAdapter()
        bindAdapter(assignments)
        binding?.lstAssignment?.setAdapter(assignedAdapter)
        // Speed 0 makes the collapses below take effect without animation; 200 is restored
        // afterwards on both branches.
        animationExecutor?.setAnimationSpeed(0)
        if (collapseAll) {
            // The collapse-all branch waits 10 ms on the main looper before collapsing every
            // section in both the list and the adapter.
            Handler(Looper.getMainLooper()).postDelayed({
                assignedAdapter?.allSections?.forEach { binding?.lstAssignment?.collapse(it.heat.toLong()) }
                assignedAdapter?.collapseAll()
                assignedAdapter?.notifyDataSetChanged()
                animationExecutor?.setAnimationSpeed(200)
            }, 10)
        } else {
            assignedAdapter?.allSections?.forEach {
                // A heat collapses if it has no swimmers or if its number is in collapsedItems.
                // For example, with collapsedItems ["2"], heat 2 collapses even if swimmers are
                // assigned to it.
                if (!it.hasSwimmers() || collapsedItems != null && collapsedItems.contains(it.heat.toString())) {
                    binding?.lstAssignment?.collapse(it.heat.toLong())
                    assignedAdapter?.collapse(it.heat.toLong())
                }
            }
            animationExecutor?.setAnimationSpeed(200)
        }
    }

    /**
     * Stores the list, refreshes permission-dependent controls and then rebuilds the displayed
     * heats.
     */
    private fun displayMeetEventInfo(_eventAssignments: List<RMEventAssignment>) {
        eventAssignments = _eventAssignments
        validatePermissions()
        displayAssignedHeats()
    }

    /**
     * The action bar expands when at least one item is selected and collapses when none are.
     */
    private fun changeSavingStatus() {
        val itemsCount = assignedAdapter?.selectedItems?.size ?: 0
        if (itemsCount > 0) UIHelper.expand(binding?.ltAction) else UIHelper.collapse(binding?.ltAction)
    }

    fun setCheckAll(isChecked: Boolean, onlyAssigned: Boolean?) {
        if (isChecked) assignedAdapter?.checkAll(onlyAssigned) else assignedAdapter?.uncheckAll()
        changeSavingStatus()
    }

    fun hideActionButtons() {
        binding?.ltAction?.visibility = GONE
    }

    fun clearSelections() {
        hideActionButtons()
        assignedAdapter?.deselectAll()
        assignedAdapter?.notifyDataSetChanged()
    }

    /**
     * Limits are enforced only for positive values, so a heat or lane of 0 or below passes. For
     * example, with max heats 10, heat 12 shows the warning. A rejection discards every pending
     * edit, not just this one.
     */
    private fun applyHeatLaneChanged(memberId: Int, heatNumber: Int, laneNumber: Int) {
        if (heatNumber > 0 && heatNumber > CacheDataManager.getSelectOptions().getMaxHeats() || laneNumber > 0 && laneNumber > CacheDataManager.getSelectOptions()
                .getMaxLanes()
        ) {
            DialogHelper.displayInfoDialog(
                activity as FragmentActivity?,
                UIHelper.getResourceString(R.string.label_warning),
                String.format(
                    UIHelper.getResourceString(R.string.message_run_meet_edit_heat_lane),
                    CacheDataManager.getSelectOptions().getMaxHeats(),
                    CacheDataManager.getSelectOptions().getMaxLanes(),
                    CacheDataManager.getSelectOptions().getMaxHeats(),
                    CacheDataManager.getSelectOptions().getMaxLanes()
                ),
                "RETRY", null
            )
            discardHeatLaneChanged()
            return
        }
        // An accepted change enters edit mode and shows ltHeader. The list is then rebuilt twice,
        // the second time through toggleListView so heats that were collapsed stay collapsed.
        assignedAdapter?.applyHeatLaneChanged(memberId, heatNumber, laneNumber)
        isEditingHeatLane = true
        setupActionVisibility(VISIBLE)
        val assignments = ArrayList(assignedAdapter?.heatAssignments ?: listOf())
        initAdapter()
        bindAdapter(assignments)
        toggleListView(false, assignedAdapter?.collapsedItems)
        // Moving a member into the scratch heat clears all selections and hides the action bar.
        checkIfScratchLaneExist()
    }

    private fun finishEditingHeatLane() {
        setupActionVisibility(GONE)
        isEditingHeatLane = false
    }

    /**
     * Only ltHeader is toggled; save and cancel state follow isEditingHeatLane.
     */
    private fun setupActionVisibility(visibility: Int) {
        binding?.ltHeader?.visibility = visibility
    }

    /**
     * Reading this property for a touchpad meet also shows the touchpad warning dialog, so callers
     * just return when it is true.
     */
    private val isTouchPadEvent: Boolean
        get() {
            if (meet != null && meet!!.isTouchPadEvent) {
                DialogHelper.displayWarningDialog(
                    context, UIHelper.getResourceString(
                        R.string.message_heat_lane_retrieved_by_touchpad
                    )
                )
                return true
            }
            return false
        }

    /**
     * The default job unchecks select-all and clears the adapter selection after a successful
     * save; onNavigateTo passes its own job instead. Edit mode ends before the request, and
     * touchpad meets discard their changes rather than saving.
     */
    fun saveHeatAssignments(job: Runnable? = Runnable {
        if (binding != null && binding!!.chkSelect != null && binding!!.chkSelect.isChecked) {
            binding!!.chkSelect.isChecked = false
            setCheckAll(false, null)
        }
    }) {
        finishEditingHeatLane()
        if (isTouchPadEvent) {
            discardHeatLaneChanged()
            finishEditingHeatLane()
            return
        }
        // Sends the adapter's current heatAssignments; the boolean argument is true for every
        // non-relay event.
        MeetDataManager.saveEventAssignments(
            meet?.id ?: 0,
            event?.eventNumber,
            assignedAdapter?.heatAssignments,
            !(event != null && event!!.isRelayEvent),
            object : BaseDataManager.DataManagerListener<IRequestStatusProvider?> {
                override fun onPrepare() {
                    if (getListener() != null) getListener()!!.displayWaitingMessage(
                        UIHelper.getResourceString(
                            R.string.message_saving_data
                        )
                    )
                }

                // On success the saved list becomes both the new snapshot and eventAssignments,
                // the list is rebuilt, and the job runs from the info dialog's callback.
                override fun onResponse(item: IRequestStatusProvider?) {
                    if (getListener() != null) getListener()!!.dismissWaitingMessage()
                    saveRunMeetAssignments(assignedAdapter?.heatAssignments ?: listOf())
                    eventAssignments = assignedAdapter?.heatAssignments ?: listOf()
                    displayEventAssignHeat()
                    DialogHelper.displayInfoDialog(
                        activity as FragmentActivity?,
                        "Assignments saved!"
                    ) { job?.run() }
                }

                // On failure the error is shown and the last snapshot is restored; edit mode has
                // already ended.
                override fun onError(errorMessage: String) {
                    if (getListener() != null) getListener()!!.dismissWaitingMessage()
                    DialogHelper.displayWarningDialog(context, errorMessage)
                    discardHeatLaneChanged()
                }
            })
    }

    /**
     * Restores the last loaded or saved assignments, resets the adapter, rebuilds the list and
     * updates the action bar.
     */
    private fun discardHeatLaneChanged() {
        eventAssignments = restoreRunMeetAssignments()
        assignedAdapter?.resetData()
        displayEventAssignHeat()
        changeSavingStatus()
    }

    /**
     * Returns an empty string when the current event is the last one in the list.
     */
    val nextEventNumber: String
        get() {
            return if (eventIndex < events.size - 1) {
                events[eventIndex + 1].eventNumber
            } else ""
        }

    /**
     * Touchpad meets are blocked, and relay events need complete teams. The dialog returns a heat
     * number, and the message differs for individual events and relays.
     */
    private fun doBulkAssign(items: List<UISwimObject>) {
        if (isTouchPadEvent) return
        if (event != null && event!!.isRelayEvent) {
            if (assignedAdapter == null || !assignedAdapter!!.checkRelayTeamMembers()) {
                DialogHelper.displayWarningDialog(
                    context, UIHelper.getResourceString(
                        R.string.message_run_meet_relay_team_missing_member
                    )
                )
                return
            }
        }
        val bulkAssignTitle = UIHelper.getResourceString(R.string.label_bulk_assign)
        val msg =
            UIHelper.getResourceString(if (event != null && event!!.isIndividualEvent) R.string.label_assign_members_to_heat else R.string.label_move_relays_to_heat_message)
        val okLabel = UIHelper.getResourceString(R.string.label_done)
        OnDeckDialogHelper.displayRunMeetBulkAssignDialog(
            activity as FragmentActivity?,
            bulkAssignTitle,
            msg,
            okLabel,
            object : RunMeetHeatLaneDialog.RunMeetHeatLaneDialogListener {
                override fun onOKButtonClicked(heat: Int) {
                    val lanes = assignedAdapter?.getAssignmentsInHeat(heat) ?: listOf()
                    // The move is refused when the lanes in the target heat plus the selected
                    // items exceed max lanes. For example, with 8 lanes, 5 already in the heat and
                    // 4 selected, 8-5-4 = -1, and the message asks for at most 3 more.
                    if (CacheDataManager.getSelectOptions().getMaxLanes() - lanes.size - items.size < 0) {
                        val message: String =
                            if (lanes.isEmpty()) String.format(
                                "There are only %1\$d lanes in this heat. Please assign maximum %2\$d swimmers.",
                                CacheDataManager.getSelectOptions().getMaxLanes(),
                                CacheDataManager.getSelectOptions().getMaxLanes()
                            ) else if (lanes.size == CacheDataManager.getSelectOptions()
                                    .getMaxLanes()
                            ) String.format(
                                "There are only %1\$d lanes in this heat and fully assigned.",
                                CacheDataManager.getSelectOptions()
                                    .getMaxLanes()
                            ) else String.format(
                                "There are only %1\$d lanes in this heat. Please assign maximum %2\$d more swimmers.",
                                CacheDataManager.getSelectOptions()
                                    .getMaxLanes(),
                                if (CacheDataManager.getSelectOptions()
                                        .getMaxLanes() - lanes.size > 0
                                ) CacheDataManager.getSelectOptions()
                                    .getMaxLanes() - lanes.size else CacheDataManager.getSelectOptions()
                                    .getMaxLanes()
                            )
                        DialogHelper.displayWarningDialog(context, message)
                        return
                    }
                    // Every selected item is moved to the chosen heat with lane 0 passed to the
                    // adapter.
                    assignedAdapter?.applyHeatLaneChanged(items, heat, 0)
                    isEditingHeatLane = true
                    setupActionVisibility(VISIBLE)
                    // Selection is cleared before the rebuild. Every captured selected header is
                    // then rewritten to the target heat, so headers ["1","2"] moved to heat 4
                    // become ["4","4"].
                    clearSelections()
                    val assignments = ArrayList(assignedAdapter?.heatAssignments ?: listOf())
                    initAdapter()
                    for (i in selectedAssignedHeats.indices)
                        selectedAssignedHeats[i] = java.lang.String.valueOf(heat)
                    bindAdapter(assignments)
                    binding?.lstAssignment?.setAdapter(assignedAdapter)
                    assignedAdapter?.allSections?.forEach {
                        if (!it.hasSwimmers()) binding?.lstAssignment?.collapse(it.heat.toLong())
                    }
                    changeSavingStatus()
                }

                // Cancelling the dialog restores the snapshot, which undoes any unsaved edits.
                override fun onCancelButtonClicked() {
                    discardHeatLaneChanged()
                    changeSavingStatus()
                }
            })
    }

    /**
     * Returns false and warns if any selected assignment already has 9999 or more races. It
     * returns true when there is no adapter or no selection.
     */
    private fun checkSwimmerRaceCount(): Boolean {
        if (assignedAdapter != null) {
            val selectedAssignments =
                assignedAdapter!!.selectedAssignedHeatAssignments
            if (selectedAssignments != null) {
                for (memberAssignment in selectedAssignments) {
                    if (memberAssignment.getAssignment().getRaces().size >= 9999) {
                        DialogHelper.displayWarningDialog(
                            context,
                            UIHelper.getResourceString(R.string.message_swimmer_exceed_time_race)
                        )
                        return false
                    }
                }
            }
        }
        return true
    }

    /**
     * Relay events need complete team members. The selected assignments and the adapter's heat
     * count go to the relay or individual callback, or to neither when no listener is set.
     */
    private fun doTimeRace() {
        if (event == null) return
        if (event!!.isRelayEvent) {
            if (assignedAdapter == null || !assignedAdapter!!.checkRelayTeamMembers()) {
                DialogHelper.displayWarningDialog(
                    context, UIHelper.getResourceString(
                        R.string.message_run_meet_time_race_relay_team_missing_member
                    )
                )
                return
            }
        }
        if (!checkSwimmerRaceCount()) return
        if (event!!.isRelayEvent) {
            if (getListener() != null) getListener()!!.onRelayTeamTimeRaceStarted(
                event!!,
                assignedAdapter?.selectedAssignedHeatAssignments ?: listOf(),
                assignedAdapter?.totalHeat ?: 0
            )
        } else {
            if (getListener() != null) getListener()!!.onIndividualTimeRaceStarted(
                event!!,
                assignedAdapter?.selectedAssignedHeatAssignments ?: listOf(),
                assignedAdapter?.totalHeat ?: 0
            )
        }
    }

    /**
     * After a rebuild, if select-all is still checked, every item is checked again with a null
     * onlyAssigned flag.
     */
    private fun displayAssignedHeats() {
        hideActionButtons()
        displayEventAssignHeat()
        if (binding != null && binding!!.chkSelect != null && binding!!.chkSelect.isChecked) setCheckAll(
            true,
            null
        )
    }

    /**
     * The snapshot is stored as a serialized string, and restoreRunMeetAssignments deserializes it
     * back into a list.
     */
    private fun saveRunMeetAssignments(assignments: List<RMEventAssignment>) {
        savedAssignments =
            RunMeetAssignments.serializeAssignments(RunMeetAssignments(assignments))
    }

    private fun restoreRunMeetAssignments(): List<RMEventAssignment> {
        val runMeetAssignments = RunMeetAssignments.deserializeAssignments(savedAssignments)
        return runMeetAssignments.getAssignmentList()
    }

    /**
     * Builds a single result entry holding just this race, keyed by member id for swimmers or by
     * team name for relay teams. A successful delete reloads the assignments with the waiting
     * indicator.
     */
    private fun deleteSwimmerTimeRace(swimmer: UISwimObject, raceResult: RaceResult) {
        if (meet == null) return
        if (event == null) return
        val results: MutableList<TimeRaceResultInfo> = ArrayList()
        val tempRaceResult = TimeRaceResultInfo()
        if (swimmer.isSwimmerObject) tempRaceResult.memberId = swimmer.swimmer.memberId
        else tempRaceResult.relayTeamName = swimmer.relayTeam.teamName
        tempRaceResult.meetId = meet!!.id
        tempRaceResult.eventNumber = event?.eventNumber
        tempRaceResult.races.add(raceResult)
        results.add(tempRaceResult)
        MeetDataManager.deleteSwimmerTimeRaceResults(meet?.id ?: 0, event?.eventNumber, event!!.isRelayEvent, results, object : BaseDataManager.DataManagerListener<IRequestStatusProvider?> {
            override fun onPrepare() {
                if (getListener() != null) getListener()!!.displayWaitingMessage(UIHelper.getResourceString(R.string.message_saving_data))
            }

            override fun onResponse(item: IRequestStatusProvider?) {
                if (getListener() != null) getListener()!!.dismissWaitingMessage()
                loadEventAssignments(true)
            }

            override fun onError(errorMessage: String?) {
                if (getListener() != null) getListener()!!.dismissWaitingMessage()
                DialogHelper.displayWarningDialog(context, errorMessage)
            }
        })
    }

    val swimmers: List<UISwimObject>
        get() = assignedAdapter?.getSwimmers() ?: listOf()

    /**
     * Adapter callbacks: unchecking any item clears select-all, item clicks are forwarded only
     * when time racing is allowed, and heat and lane taps open the numpad except on touchpad
     * meets.
     */
    private val assignHeatAdapterListener: RunmeetEventAssignmentsAdapter.RunmeetEventAssignmentsAdapterListener = object : RunmeetEventAssignmentsAdapter.RunmeetEventAssignmentsAdapterListener {
        override fun onSwimmerCheckedChanged(swimmer: UISwimObject, checked: Boolean) {
            if (!checked) binding?.chkSelect?.isChecked = false
            changeSavingStatus()
        }

        override fun onSwimmerItemClicked(
            swimmer: UISwimObject,
            swimmers: List<UISwimObject>,
            assignment: RMEventAssignment,
            assignments: List<RMEventAssignment>
        ) {
            if (allowSwimmerTimeRace && event != null) {
                if (getListener() != null) getListener()!!.onSwimmerItemClicked(
                    swimmer,
                    swimmers,
                    event!!,
                    assignments ?: listOf()
                )
            }
        }

        override fun onDeleteTimeRace(swimmer: UISwimObject, raceResult: RaceResult) {
            if (raceResult != null) deleteSwimmerTimeRace(swimmer, raceResult)
        }

        override fun onHeatLaneTextClicked(memberId: Int, heat: Int, lane: Int) {
            if (meet != null && meet!!.isTouchPadEvent) {
                DialogHelper.displayWarningDialog(
                    context,
                    UIHelper.getResourceString(context, R.string.message_heat_lane_retrieved_by_touchpad)
                )
                return
            }
            editingHeatLaneMemberId = memberId
            // The numpad opens with the member's current heat and lane; its listener later applies
            // the result to editingHeatLaneMemberId.
            binding?.numpadView?.show(heat, lane)
            binding?.numpadView?.visibility = VISIBLE
        }
    }

    /**
     * The first call creates the adapter, and the touchpad flag passed then is never updated.
     * Later calls keep the same adapter, capture its selected headers and items into the selection
     * fields and reset its data.
     */
    private fun initAdapter() {
        if (assignedAdapter == null) {
            assignedAdapter = RunmeetEventAssignmentsAdapter(
                context,
                meet != null && meet!!.isTouchPadEvent
            )
            assignedAdapter!!.listener = assignHeatAdapterListener
        } else {
            selectedAssignedHeats = ArrayList(assignedAdapter?.getSelectedHeaders() ?: listOf())
            selectedAssignedSwimmers = assignedAdapter?.selectedItems ?: ArrayList()
            assignedAdapter?.resetData()
        }
    }

    /**
     * Opens the entries screen for result with the meet, the current event and the full event
     * list.
     */
    private fun gotoMeetEntriesScreen() {
        val intent = Intent(activity, MeetEntriesEventDetailSwimmersActivity::class.java)
        val eventInfo = UIRunMeetMeetEventsInfo(meet, event, events)
        val bundle = Bundle()
        bundle.putSerializable("UIRunMeetMeetEventsInfo", eventInfo)
        intent.putExtra(Constants.ACTIVITY_BUNDLE_PARAMETERS, bundle)
        activity?.startActivityForResult(intent, 1024)
    }

    /**
     * The relay builder receives a list containing only the current event.
     */
    private fun gotoRelayBuildScreen() {
        val relayEvents: MutableList<MEMeetEvent?> = ArrayList()
        relayEvents.add(event)
        val eventInfo = UIRunMeetMeetEventsInfo(meet, event, relayEvents)
        val bundle = Bundle()
        bundle.putSerializable("UIRunMeetMeetEventsInfo", eventInfo)
        CoreAppService.getInstance().tuViewHelper
            .getViewNavigation().openRelayBuilder(context, bundle)
    }

    /**
     * If any assignment sits in SCRATCH_HEAT_LANE, all selections are cleared and the action bar
     * is hidden; the loop stops at the first match.
     */
    private fun checkIfScratchLaneExist() {
        for (assignment in assignedAdapter?.heatAssignments ?: listOf()) {
            if (assignment.heat == Constants.SCRATCH_HEAT_LANE) {
                binding?.chkSelect?.isChecked = false
                assignedAdapter?.uncheckAll()
                hideActionButtons()
                break
            }
        }
    }

    /**
     * Reports false before the view is inflated.
     */
    val isNumpadDisplayed: Boolean
        get() = if (binding != null) binding!!.numpadView.visibility == VISIBLE else false

    fun dismissNumpad() {
        binding?.numpadView?.visibility = GONE
    }

    /**
     * Only stores the flag; the controls pick it up the next time validatePermissions runs.
     */
    fun setAllowAssignHL(allowAssignHL: Boolean) {
        this.allowAssignHL = allowAssignHL
    }

    override fun show() {}
    override fun setTitle(title: String) {}

    /**
     * Callbacks to the host. The two time-race callbacks receive the selected assignments and the
     * total heat count, and the item-click callback receives the clicked object, its siblings and
     * the event's assignments.
     */
    interface RunmeetEventAssignmentsViewListener : BaseView.BaseViewListener {
        fun onIndividualTimeRaceStarted(
            meetEvent: MEMeetEvent,
            assignments: List<RMEventAssignment>,
            totalHeat: Int
        )

        fun onRelayTeamTimeRaceStarted(
            meetEvent: MEMeetEvent,
            assignments: List<RMEventAssignment>,
            totalHeat: Int
        )

        fun onSwimmerItemClicked(
            swimmer: UISwimObject,
            swimmers: List<UISwimObject>,
            meetEvent: MEMeetEvent,
            assignments: List<RMEventAssignment>
        )
    }
}
