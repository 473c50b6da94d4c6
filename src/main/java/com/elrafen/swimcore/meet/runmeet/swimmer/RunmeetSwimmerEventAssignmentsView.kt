/*
 * Shows a swimmer's run-meet event assignments in a grouped list and lets the user change heats
 * and lanes, then save or cancel. showData stores the meet, swimmer and assignments, then
 * displayEventAssignHeat creates or resets the adapter, snapshots the assignments as a serialized
 * string and binds the list. A heat/lane click in the adapter records the event number and goes to
 * the host listener; the host later calls updateEventHeatLane, which shows the header and applies
 * the change. Cancel restores the snapshot, while save splits the adapter's assignments into relay
 * and member calls to MeetDataManager.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.EventAssignment
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.entities.RMEventAssignment
import com.elrafen.ondeck.entities.RunMeetAssignments
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.ui.entities.EventAuditInfo
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.views.BaseView
import com.elrafen.ondeck.ui.views.PersonInfoView
import com.elrafen.swimcore.R
import com.elrafen.swimcore.databinding.RunMeetSwimmerEventAssignmentsViewBinding

class RunmeetSwimmerEventAssignmentsView : PersonInfoView {
    /**
     * Null until inflateContentView runs, so every later access goes through safe calls.
     */
    private var binding: RunMeetSwimmerEventAssignmentsViewBinding? = null
    private var assignedAdapter: RunmeetSwimmerEventAssignmentsAdapter? = null

    private val displayMode =
        DISPLAY_MODE.UNASSIGNED
    protected var isCollapsed = false
    /**
     * First visible row, captured after a successful save; displayEventAssignHeat scrolls back to
     * it when it is above zero.
     */
    private var currentItemIndex = 0
    private var animationExecutor: UIHelper.AnimationExecutor? = null
    private var eventAssignments: List<RMEventAssignment>? = null
    private var meet: MEMeet? = null
    private var swimmer: Swimmer? = null
    /**
     * Set by the adapter's heat/lane click and read by updateEventHeatLane to pick which event to
     * change.
     */
    private var editingHeatLaneEventNumber: String? = null
    // Serialized snapshot used to restore the assignments when editing is cancelled
    private var savedAssignments: String? = null
    /**
     * True from updateEventHeatLane until a save fully succeeds or the user cancels.
     */
    var isEditingHeatLane = false

    enum class DISPLAY_MODE {
        UNASSIGNED, ASSIGNED
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    override fun inflateContentView(
        context: Context,
        attrs: AttributeSet?
    ): View {
        val inflater = context
            .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Attaching to this view means the returned root is already in the hierarchy.
        binding = RunMeetSwimmerEventAssignmentsViewBinding.inflate(
            inflater,
            this,
            true
        )
        binding?.apply {
            lstAssignment.disablePullToRefresh()
            animationExecutor = UIHelper.AnimationExecutor()
            lstAssignment.setAnimExecutor(animationExecutor)
            // A no-op listener, so clicking a group header does nothing.
            lstAssignment.setOnHeaderClickListener { _, _, _, _, _ -> }
            lblNoRecordFound.text = UIHelper.getResourceString(R.string.message_no_attached_member_found)
            // Puts back the snapshot from the last display; finishEditingHeatLane then redisplays,
            // which snapshots the restored list again.
            btnCancel.setOnClickListener {
                eventAssignments = restoreRunMeetAssignments()
                finishEditingHeatLane()
            }
            btnSave.setOnClickListener { saveHeatLaneChanges() }
        }
        return binding!!.root
    }

    override fun initVariables() {}

    /**
     * Replaces all state and rebuilds the list; the header stays hidden until an edit starts.
     */
    fun showData(
        meet: MEMeet?,
        swimmer: Swimmer?,
        eventAssignments: List<RMEventAssignment>?
    ) {
        this.meet = meet
        this.swimmer = swimmer
        this.eventAssignments = eventAssignments
        showEventInfo()
        binding?.ltHeader?.isGone = true
    }

    private fun showEventInfo() {
        displayEventAssignHeat()
    }

    private fun bindAdapter(assignments: List<RMEventAssignment>?) {
        // Only a non-null empty list shows the "no record" label; a null list takes the else
        // branch and groups an empty list.
        if (assignments != null && assignments.size == 0) {
            binding?.lblNoRecordFound?.isVisible = true
            binding?.lstAssignment?.isGone = true
        }
        else {
            binding?.lblNoRecordFound?.isGone = true
            binding?.lstAssignment?.isVisible = true
            assignedAdapter?.groupEvents(assignments ?: emptyList())
        }
        assignedAdapter?.notifyDataSetChanged()

    }

    private fun displayEventAssignHeat() {
        // The adapter must exist before binding, and the snapshot is taken before binding, so a
        // cancel returns to exactly this state.
        initAdapter()
        saveRunMeetAssignments(eventAssignments)
        bindAdapter(eventAssignments)
        binding?.lstAssignment?.setAdapter(assignedAdapter)
        if (currentItemIndex > 0) {
            binding?.lstAssignment?.setSelection(currentItemIndex)
        }
    }

    /**
     * Narrows the base listener; returns null when the host does not implement this interface, so
     * the forwarded callbacks are skipped.
     */
    override fun getListener(): RunmeetSwimmerEventAssignmentsViewListener? {
        val listener = super.getListener()
        return if (listener is RunmeetSwimmerEventAssignmentsViewListener) {
            listener
        } else null
    }

    override fun setTitle(title: String) {}

    override fun show() {}

    fun getEventAssignments(): List<RMEventAssignment>? {
        return eventAssignments
    }

    private fun finishEditingHeatLane() {
        setupActionVisibility(View.GONE)
        isEditingHeatLane = false
        displayEventAssignHeat()
    }

    /**
     * Takes a View visibility constant for the header layout used while editing heats and lanes.
     */
    private fun setupActionVisibility(showActionVisibility: Int) {
        binding?.ltHeader?.run {
            visibility = showActionVisibility
        }

    }

    private fun initAdapter() {
        // The adapter is built once, and only after a meet is known; if meet is still null, it
        // stays null and every adapter call in bindAdapter does nothing.
        if (assignedAdapter == null && meet != null) {
            val context: Context = context
            val isTouchpadMeet = meet != null && meet!!.isTouchPadEvent
            val meet = meet!!
            assignedAdapter = RunmeetSwimmerEventAssignmentsAdapter(context, isTouchpadMeet, meet)
            assignedAdapter?.listener = (object : RunmeetSwimmerEventAssignmentsAdapter.RunmeetSwimmerEventAssignmentsAdapterListener {
                override fun onHeatLaneTextClicked(eventNumber: String, heat: Int, lane: Int) {
                    editingHeatLaneEventNumber = eventNumber
                    if (listener != null) {
                        listener!!.onHeatLaneTextClicked(eventNumber, heat, lane)
                    }
                }

                override fun onEventSelected(eventAssignment: EventAssignment) {
                    if (listener != null) {
                        if (eventAssignment != null) {
                            listener!!.onStartTimeRace(eventAssignment)
                        }
                    }
                }
            })
        } else if (assignedAdapter != null) {
            assignedAdapter!!.resetData()
        }
    }

    /**
     * With no prior heat/lane click, the adapter receives an empty event number.
     */
    fun updateEventHeatLane(heat: Int, lane: Int) {
        isEditingHeatLane = true
        setupActionVisibility(View.VISIBLE)
        assignedAdapter?.updateEventHeatLane(editingHeatLaneEventNumber ?: "", heat, lane)
    }

    fun saveHeatLaneChanges() {
        // Reads the edited state from the adapter rather than the eventAssignments field; if that
        // is empty, nothing is saved and the header stays visible.
        val eventAssignments: List<EventAssignment> = assignedAdapter?.getAllEventAssignments() ?: emptyList()
        if (eventAssignments.isNotEmpty()) {
            val memberEvents = ArrayList<EventAssignment>()
            val relayEvents = ArrayList<EventAssignment>()

            for (ev in eventAssignments) {
                if (ev.isSwimmerInRelayEvent) {
                    relayEvents.add(ev)
                } else {
                    memberEvents.add(ev)
                }
            }
            // Every save call reports to the listener; success shows once all have answered and
            // none failed.
            var pendingSaves = relayEvents.size + if (memberEvents.size > 0) 1 else 0
            var saveFailed = false
            val saveEventHeatLaneListener: BaseDataManager.DataManagerListener<List<EventAuditInfo>> =
                object : BaseDataManager.DataManagerListener<List<EventAuditInfo>> {
                    override fun onPrepare() {
                        listener?.displayWaitingMessage(
                            UIHelper.getResourceString(
                                context,
                                R.string.message_saving_data
                            )
                        )
                    }

                    override fun onResponse(response: List<EventAuditInfo>?) {
                        // With 3 pending, the first two responses drop the count to 2 and 1 and
                        // return; the third reaches 0 and completes, unless an earlier onError set
                        // saveFailed.
                        if (--pendingSaves > 0 || saveFailed) return
                        listener?.dismissWaitingMessage()
                        setupActionVisibility(View.GONE)
                        isEditingHeatLane = false
                        // Kept so the next displayEventAssignHeat scrolls back to where the user
                        // was.
                        currentItemIndex = binding?.lstAssignment?.firstVisiblePosition ?: 0
                        listener?.onEventAssignmentsSaved()
                        DialogHelper.displayInfoDialog(
                            activity,
                            "Event Heats/Lanes have been saved successfully!"
                        )
                    }

                    // Each failing call shows its own warning; later responses still decrement the
                    // count but can no longer reach the success branch.
                    override fun onError(errorMessage: String?) {
                        saveFailed = true
                        listener?.dismissWaitingMessage()
                        DialogHelper.displayWarningDialog(context, errorMessage)
                    }
                }
            if (relayEvents.size > 0) {
                for (ev in relayEvents) {
                    // Relay assignments are keyed by team name; a null meet sends id 0.
                    MeetDataManager.saveRelayEventAssignment(
                        meet?.id ?: 0,
                        ev.eventNumber,
                        ev.teamName,
                        ev.heat,
                        ev.lane,
                        saveEventHeatLaneListener
                    )
                }
            }
            if (memberEvents.size > 0) {
                // All non-relay events go in one batch for the swimmer's member id, which is 0 if
                // the swimmer is null.
                MeetDataManager.saveMemberEventAssignments(
                    meet?.id ?: 0,
                    swimmer?.memberId ?: 0,
                    memberEvents,
                    saveEventHeatLaneListener
                )
            }
        }

    }

    /**
     * Stored as a string, so later edits to the live assignment objects cannot change the
     * snapshot.
     */
    private fun saveRunMeetAssignments(assignments: List<RMEventAssignment>?) {
        val assignmentSet = RunMeetAssignments(assignments)
        savedAssignments = RunMeetAssignments.serializeAssignments(assignmentSet)
    }

    /**
     * Rebuilds a fresh list from the string taken at the last display.
     */
    private fun restoreRunMeetAssignments(): List<RMEventAssignment> {
        val assignmentSet = RunMeetAssignments.deserializeAssignments(savedAssignments)
        return assignmentSet.assignmentList
    }

    /**
     * Implemented by the host; a heat/lane click only reports, and editing starts when the host
     * calls updateEventHeatLane.
     */
    interface RunmeetSwimmerEventAssignmentsViewListener : BaseView.BaseViewListener {
        fun onStartTimeRace(event: EventAssignment)

        fun onHeatLaneTextClicked(eventNumber: String?, heat: Int, lane: Int)

        fun onEventAssignmentsSaved()
    }
}
