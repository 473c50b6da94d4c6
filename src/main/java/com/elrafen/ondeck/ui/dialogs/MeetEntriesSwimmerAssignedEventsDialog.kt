/*
 * Shows one swimmer's events for the meet event's day and session in a full-screen dialog, with a
 * header that pages between swimmers, bars comparing assigned entries to limits, and entry-time
 * editing. onCreateView builds the adapter and the swimmer navigator. onStart gives the navigator
 * the swimmer list and the chosen swimmer. Each navigation stores the swimmer in `swimmer` and
 * reloads `swimmerEvents` through MeetDataManager, and each header redraw recomputes the bars.
 * Done runs a limit check, may ask for confirmation, and then saves; only a successful save
 * notifies the listener and closes the dialog.
 */
package com.elrafen.ondeck.ui.dialogs

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import com.elrafen.core.R
import com.elrafen.core.databinding.MeetEntriesSwimmerAssignedEventsDlgBinding
import com.elrafen.core.meetmanagement.MeetUtils
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.BaseDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Course
import com.elrafen.ondeck.entities.MEMeetEvent
import com.elrafen.ondeck.entities.Swimmer
import com.elrafen.ondeck.entities.SwimmerEvent
import com.elrafen.ondeck.ui.adapters.MeetEntriesSwimmerAssignedEventsAdapter
import com.elrafen.ondeck.ui.entities.SwimmerAuditInfo
import com.elrafen.ondeck.ui.entities.SwimmerMeetEventsInfo
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.SplitTime
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.utilities.MeetUIHelper

class MeetEntriesSwimmerAssignedEventsDialog : BaseDialog {
    /**
     * onCancelButtonClicked fires after Cancel has already dismissed the dialog;
     * onSwimmerEventsChanged fires only after a save succeeds, with the adapter's status-changed
     * events.
     */
    interface MeetEntriesSwimmerAssignedEventsDialogListener {
        fun onCancelButtonClicked()
        fun onSwimmerEventsChanged(swimmer: Swimmer, events: List<SwimmerEvent>)
    }

    var listener: MeetEntriesSwimmerAssignedEventsDialogListener? = null
    private var  _binding: MeetEntriesSwimmerAssignedEventsDlgBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException because `_binding` is null.
     */
    private val binding get() = _binding!!
    private var adapter: MeetEntriesSwimmerAssignedEventsAdapter? = null
    /**
     * Built at most once per dialog instance, because onCreateView skips construction when this is
     * already set.
     */
    private var simpleNavigationView: SimpleNavigationView<Swimmer>? = null;
    private var swimmer: Swimmer? = null
    private var meetEvent: MEMeetEvent? = null
    private var swimmers: List<Swimmer>? = null;
    /**
     * Holds the current swimmer's events filtered to meetEvent's day and session. It is null
     * before the first load and after a load error, and in that state Done saves nothing.
     */
    private var swimmerEvents: List<SwimmerEvent>? = null

    constructor() : super() { dialogName = MeetEntriesSwimmerAssignedEventsDialog::class.java.simpleName }

    /**
     * Nothing here writes these fields to a Bundle, so an instance made with the no-argument
     * constructor has no swimmer, list or meet event.
     */
    constructor(swimmer: Swimmer, swimmers: List<Swimmer>?, meetEvent: MEMeetEvent?, listener: MeetEntriesSwimmerAssignedEventsDialogListener?)
        : super() {
        dialogName = MeetEntriesSwimmerAssignedEventsDialog::class.java.simpleName
        this.swimmer = swimmer
        this.meetEvent = meetEvent
        this.swimmers = swimmers
        this.listener = listener
    }

    companion object{
        fun displayMeetEntriesSwimmerAssignedEventsDialog(activity: FragmentActivity?, swimmer: Swimmer, swimmers: List<Swimmer>?, meetEvent: MEMeetEvent?, listener: MeetEntriesSwimmerAssignedEventsDialogListener?){
            val dlg = MeetEntriesSwimmerAssignedEventsDialog(swimmer, swimmers, meetEvent, listener)
            dlg.listener = listener
            DialogHelper.displayDialog(activity, dlg)
        }
    }

    override fun hasUpNav(): Boolean {
        return true
    }

    /**
     * Runs after onCreateView, so the navigator exists here; it gets the list and the selected
     * swimmer each time the dialog starts.
     */
    override fun onStart() {
        super.onStart()
        simpleNavigationView?.setItems(swimmers)
        simpleNavigationView?.navigateTo(swimmer)
    }

    override fun getToolbar(): Toolbar? {
        val toolbar = super.getToolbar() ?: return null
        toolbar.setBackgroundColor(UIHelper.getResourceColor(R.color.bg_nav_menu_header));
        toolbar.setTitleTextColor(UIHelper.getResourceColor(R.color.primary_text_color))
        return toolbar
    }

    override fun showAsActivity(): Boolean {
        return true
    }

    /*---------------------------
    * DIALOG LIFECYCLE
    *--------------------------*/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View? {
        _binding = MeetEntriesSwimmerAssignedEventsDlgBinding.inflate(inflater, container, false)
        adapter = context?.let { MeetEntriesSwimmerAssignedEventsAdapter(it) }
        adapter?.listener = object : MeetEntriesSwimmerAssignedEventsAdapter.MeetEntriesSwimmerAssignedEventsAdapterListener {
            // The edit dialog starts from the current entry time and course; the chosen split time
            // and course go to the adapter, which keeps the edits.
            override fun onTimeAdjustClicked(swimmerEvent: SwimmerEvent?, entryTimeValue: Int) {
                DialogHelper.displayMeetAdjustEntryTimeDialog(activity, UIHelper.getResourceString(R.string.label_edit_entry_time), entryTimeValue, swimmerEvent?.entryTimeCourse) { splitTime, course ->
                        applyTimeAdjustChanges(swimmerEvent, splitTime, course)
                }
            }
        }

        binding.run {
            txtTitle.text = UIHelper.getResourceString(R.string.title_header_manage_meet_entries_member_of_events);
            // Done does not save directly; the inactive-swimmer and entry-limit checks run first.
            vDone.setOnClickListener{ UIHelper.onRippleControlClicked { validateLimitationBeforeSaving() } }
            // Dismisses before notifying, so the listener sees the dialog already closing.
            vCancel.setOnClickListener{ UIHelper.onRippleControlClicked { dismiss(); listener?.onCancelButtonClicked(); } }
            lstEvents.setHasFixedSize(true)
            lstEvents.layoutManager = LinearLayoutManager(context)
            lstEvents.adapter = adapter

            if(simpleNavigationView == null){
                navigatorContainer.removeAllViews()
                simpleNavigationView = object : SimpleNavigationView<Swimmer>(context) {
                    var titleView: TextView? = null
                    // Looks up the title view and sets its text size once, then updates the name
                    // and recomputes the entry bars on every header redraw.
                    override fun showHeaderContentView(data: Swimmer?, container: LinearLayout) {
                        if(titleView == null){
                            titleView = container.findViewById<View>(R.id.navTitle) as? TextView
                            titleView?.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.largeFontSize).toFloat())
                        }
                        titleView?.text = data?.fullName
                        displaySwimmerAssignmentInfo()
                    }
                    // Stores the newly selected swimmer and reloads its events; the `!!` throws if
                    // the navigator reports a null swimmer.
                    override fun onNavigateTo(index: Int, data: Swimmer?) {
                        swimmer = data
                        loadSwimmerAssignedEvents(swimmer!!)
                    }
                }
                simpleNavigationView?.setItems(swimmers)
                navigatorContainer.addView(simpleNavigationView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            }

            ltZoomedEntries.setOnClickListener { dismissZoomedView() }
        }

        return binding.root
    }

    override fun onDestroyView() {
        _binding = null
        super.onDestroyView()
    }

    private fun displaySwimmerEvents(){
        adapter?.groupSwimmerEvents(swimmerEvents)
    }

    private fun displaySwimmerAssignmentInfo() {
        // String templates print "null" when meetEvent is null.
        binding.txtDaySession.text = "DAY ${meetEvent?.day} SESSION ${meetEvent?.session}"
        val totalInd = swimmer?.getApprovedSubEventsByDaySession((meetEvent?.day).safe(), (meetEvent?.session).safe()).safe()
        val totalRelay = swimmer?.getApprovedRelayEventsByDaySession(meetEvent?.day.safe(), meetEvent?.session.safe()).safe()
        // Combined total is individual plus relay; for example, 3 individual and 1 relay give bar
        // values [3, 1, 4].
        val totalCombo = totalInd + totalRelay
        val totalAssigned = listOf(totalInd, totalRelay, totalCombo)

        // Without a limits record for the meet, the limits list has a single zero, while the
        // totals list always has three values.
        var maxAllotted = listOf(0)
        val meetMaxEntries = MeetDataManager.getMeetMaxEntryByMeetId(meetEvent?.meetId.safe())
        if(meetMaxEntries != null){
            maxAllotted = listOf(meetMaxEntries.maxInd, meetMaxEntries.maxRelay, meetMaxEntries.maxCombo)
            // a limit set for the current day and session takes precedence over the meet-wide one
            for(me in meetMaxEntries.items){
                // The break means the first item matching both day and session wins.
                if(me.sessionNo == meetEvent?.session && me.dayNo == meetEvent?.day){
                    maxAllotted = listOf(me.maxInd, me.maxRelay, me.maxCombo)
                    break;
                }
            }
        }

        val binding = binding
        // Inside `binding.run`, `this` is the binding, so the dialog is captured here for its
        // binding and resources.
        val dlg = this@MeetEntriesSwimmerAssignedEventsDialog
        binding.run {
            entryBars.setOnClickListener {
                UIHelper.onRippleControlClicked {
                    ltZoomedEntries.setVisibility(View.VISIBLE)
                    val zoomLocation = intArrayOf(0, 0)
                    entryBars.getLocationOnScreen(zoomLocation)
                    // Centers the zoom view on the bars' left edge; for example, bars at screen x
                    // 200 and a zoom width of 300 put the zoom view at x 50.
                    entryBarZoomView.setX((zoomLocation[0] - (entryBarZoomView.getMeasuredWidth() / 2)).toFloat())
                    entryBarZoomView.setY(zoomLocation[1].toFloat())

                    UIHelper.zoomInView(entryBars, dlg.binding.content, entryBarZoomView, dlg.resources.getInteger(android.R.integer.config_shortAnimTime))
                }
            }
            // Both bar widgets get the same totals and limits; only the zoomed copy uses larger
            // bars and hides titles.
            entryBars.setBarValues(totalAssigned.toIntArray(), maxAllotted.toIntArray())
            zoomedEntryBars.setBarsSize(UIHelper.dpToPixel(24).toInt())
            zoomedEntryBars.setBarTitleVisibility(false)
            zoomedEntryBars.setBarValuesWithMaxAllotted(totalAssigned.toIntArray(), maxAllotted.toIntArray())
        }
    }

    private fun loadSwimmerAssignedEvents(swimmer: Swimmer){
        MeetDataManager.getSwimmerEligibleEvents(meetEvent?.meetId.safe(), swimmer.memberId,
            object : BaseDataManager.DataManagerListener<SwimmerMeetEventsInfo> {
                override fun onPrepare() {
                }

                override fun onResponse(response: SwimmerMeetEventsInfo) {
                    // Builds the same key format that getEventsBySessionAndDay produces, for
                    // example "d2/s1" for day 2, session 1.
                    val daySession = String.format("d%d/s%d", meetEvent?.day.safe(), meetEvent?.session.safe())
                    swimmerEvents = getEventsBySessionAndDay(response.meetEvents, daySession)
                    displaySwimmerEvents()
                }

                override fun onError(message: String) {
                    // Clearing the list empties the adapter and makes Done a no-op until a later
                    // load succeeds.
                    swimmerEvents = null
                    displaySwimmerEvents()
                    DialogHelper.displayInfoDialog(activity, message)
                }

            },
            (activity as? BaseActivity)?.getDefaultProgressWatcher(UIHelper.getResourceString(R.string.message_loading_data))
        )
    }

    /**
     * Keeps the events whose formatted day/session key equals the target, compared without regard
     * to case. Source order is kept, and an empty source gives an empty list.
     */
    private fun getEventsBySessionAndDay(source: List<SwimmerEvent>, daySession: String)
    : List<SwimmerEvent>{
        val res = mutableListOf<SwimmerEvent>()
        for(i in source.indices) {
                val target = String.format("d%d/s%d", source[i].day, source[i].session)
                if(target.equals(daySession, true)){
                    res.add(source[i]);
                }
            }
        return res
    }

    /**
     * Public entry point for the time-edit callback; it only forwards to the adapter, which holds
     * the edited values.
     */
    fun applyTimeAdjustChanges(event: SwimmerEvent?, splitTime: SplitTime?, course: Course?){
        adapter?.applyTimeAdjustChanges(event, splitTime, course)
    }

    private fun validateLimitationBeforeSaving() {
        // Inactive swimmers are rejected before any limit check or save.
        if(!(swimmer?.isActive).safe()){
            DialogHelper.displayInfoDialog(activity, UIHelper.getResourceString(R.string.message_can_not_edit_inactive_member))
            return
        }
        // With no loaded events, the button silently does nothing.
        val events = swimmerEvents ?: return
        // When MeetUtils reports that this swimmer's events exceed the limits for the day and
        // session, the user must confirm. Cancelling the confirmation leaves the dialog open and
        // unsaved.
        val isOverride = MeetUtils.isOverrideLimitsForSwimmer(
        meetEvent?.meetId.safe(), swimmer!!, events, meetEvent?.day.safe(), meetEvent?.session.safe())
        if (isOverride) {
            // Guards requireContext, which throws when the dialog is not attached.
            if (context == null) return
            MeetUIHelper.showConfirmMaxAllottedEventsApproved(requireContext(), object : ConfirmDialog.ConfirmDialogListener{
                override fun onOKButtonClicked() {
                    saveEventsOfSwimmer()
                }

                override fun onCancelButtonClicked() {

                }
            })
        } else {
            saveEventsOfSwimmer()
        }
    }

    /**
     * Sends every loaded event for the day and session, each wrapped in a SwimmerAuditInfo with
     * only `event` set, while the listener later receives just the adapter's status-changed
     * events.
     */
    private fun saveEventsOfSwimmer(){
        val swimmer = swimmer ?: return
        val changedSwimmerEvents = mutableListOf<SwimmerAuditInfo>()
        val events = swimmerEvents ?: listOf()
        for(ev in events){
            val info = SwimmerAuditInfo()
            info.event = ev
            changedSwimmerEvents.add(info)
        }
        MeetDataManager.applyAllEventsOfSwimmerChanges(meetEvent?.meetId.safe(), swimmer.id.safe(), changedSwimmerEvents,
            object : BaseDataManager.DataManagerListener<List<SwimmerAuditInfo>> {
                // The waiting dialog opened here is closed in both onResponse and onError.
                override fun onPrepare() {
                    (activity as? BaseActivity)?.displayWaitingDialog(this@MeetEntriesSwimmerAssignedEventsDialog.resources.getString(R.string.message_updating_data))
                }

                override fun onResponse(response: List<SwimmerAuditInfo>) {
                    (activity as? BaseActivity)?.dismissWaitingDialog()
                    // The dialog closes only on success; on error it stays open with the message
                    // shown, so the user can retry.
                    listener?.onSwimmerEventsChanged(this@MeetEntriesSwimmerAssignedEventsDialog.swimmer!!, adapter?.getStatusChangedSwimmerEvents() ?: emptyList())
                    dismiss()
                }

                override fun onError(message: String) {
                    (activity as? BaseActivity)?.dismissWaitingDialog()
                    DialogHelper.displayInfoDialog(activity, message)
                }
            })
    }

    /*---------------------------
   * Zoom Bar
   *--------------------------*/
    private fun dismissZoomedView(){
        // Triggered by tapping the overlay; it resets the bars to full opacity and hides both the
        // overlay and the zoom view.
        binding.entryBars.setAlpha(1.0f)
        binding.ltZoomedEntries.setVisibility(View.INVISIBLE)
        binding.entryBarZoomView.setVisibility(View.GONE)
    }

}
