/*
 * Shows one practice's attendance, or lets the user page through a list of practice attendances,
 * with the view model holding the current attendance, the list and the changed flag. Arguments
 * choose single-view or list mode; in list mode the list is read from a UIObjectList into the view
 * model, and onStart hands it to a SimpleNavigationView whose navigation callbacks load the chosen
 * attendance's detail. EventBus events, received between onStart and onStop, carry the user's
 * edits (workout, lane, status, note, added swimmers, save) and apply them to the view model's
 * attendee list, marking the attendance as changed. Saving goes through savePracticeAttendance,
 * which picks an offline or online save by network state. Navigating away or going back with
 * unsaved changes first asks whether to save or discard.
 */
package com.elrafen.attendance.detail.practice

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import com.elrafen.attendance.AttendanceUtils
import com.elrafen.compatibility.BundleCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.databinding.PracticeAttendanceDetailFmBinding
import com.elrafen.core.dialogs.PickNotesDialog
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.practice.addmember.PracticeAddSwimmersFragment
import com.elrafen.core.practice.detail.PracticeDetailHeaderView
import com.elrafen.core.ui.takeattendance.PracticeDetailEvent
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.dialogs.CommonBulkAttendanceStatusDialog
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.iiterface.IRequestStatusProvider
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.model.MainSetSelectOptions
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.SimpleNavigationView
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.businesses.AttendanceDataManager
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.dialogs.AttendanceSettingsDialog
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.dialogs.PickAttendanceDialog
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.fragments.LaneEditor
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODIconButton
import com.elrafen.ondeck.utilities.Utils
import dagger.hilt.android.AndroidEntryPoint
import java.util.ArrayList
import java.util.Calendar
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

/**
 * The class is open, and setFragmentTitle, showNavigationHeader and savePracticeAttendance are
 * open, so subclasses can replace the title, the header or the save step.
 */
@AndroidEntryPoint
open class PracticeAttendanceDetailFragment : Hilt_PracticeAttendanceDetailFragment {

    /**
     * Argument keys written by the list constructor and read back by readArguments and
     * initPracticeAttendanceList; both sides must use the same strings.
     */
    companion object {
        protected const val EditModeKey = "EditModeKey"
        protected const val PracticeAttendancesKey = "PracticeAttendances"
    }
    // Core ====================================================================================
    override val detailViewModel: PracticeAttendanceDetailViewModel by viewModels()
    /**
     * Non-null only from onCreateView until onDestroyView; reading binding outside that window
     * throws from the !! on the next line.
     */
    private var _binding: PracticeAttendanceDetailFmBinding? = null
    internal val binding: PracticeAttendanceDetailFmBinding get() = _binding!!

    /**
     * Holds the load-failure dialog so a second failure while it is still showing does not open
     * another one on top.
     */
    private var dialog: AlertDialog? = null
    /**
     * Created on first need in showNavigationHeader and then reused for every navigated
     * attendance; whether it exists also decides which path notifyFinishLoadPractice takes.
     */
    protected var practiceHeaderNavView: PracticeDetailHeaderView<PracticeAttendance>? = null

    /**
     * Built in initUIControls and added to the header_navigation container; onStart fills its
     * items from the view model's list.
     */
    protected var simpleNavigationView: SimpleNavigationView<PracticeAttendance>? = null


    /**
     * Every constructor sets the same viewName; this one leaves the arguments unset, so
     * readArguments skips its block and list mode has no list until one is supplied.
     */
    constructor() : super() {
        viewName = "PracticeAttendanceDetailFragment"
    }
    /**
     * Uses the given bundle as the arguments without changes, so it must carry the same keys
     * readArguments looks for.
     */
    constructor(bundle: Bundle?): super() {
        arguments = bundle
        viewName = "PracticeAttendanceDetailFragment"
    }
    /**
     * Packs the wrapped list and the edit flag under the companion keys; "AttendanceSingleView" is
     * not set here, so readArguments treats the fragment as list mode and reads the list.
     */
    constructor(
        practiceAttendances: UIObjectList<PracticeAttendance>?,
        isInEditMode: Boolean
    ) : super() {
        viewName = "PracticeAttendanceDetailFragment"
        val args = Bundle()
        args.putSerializable(PracticeAttendancesKey, practiceAttendances)
        args.putSerializable(EditModeKey, isInEditMode)
        arguments = args
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding and the view fields releases the destroyed view hierarchy.
        _binding = null
        simpleNavigationView = null
        practiceHeaderNavView = null
    }

    /**
     * The single-view flag and edit flag both default to false when absent; only list mode needs
     * the wrapped attendance list from the arguments.
     */
    override fun readArguments() {
        super.readArguments()
        arguments?.let {
            detailViewModel.isSingleViewMode = 
                requireArguments().getBoolean("AttendanceSingleView", false)
            
            detailViewModel.isInEditMode = requireArguments().getBoolean(EditModeKey, false)
            if (!detailViewModel.isSingleViewMode) {
                initPracticeAttendanceList(requireArguments())
            }
        }
    }

    /**
     * The wrapper carries both the current attendance (getObject) and the full list (getObjects);
     * the list is copied into a new ArrayList held by the view model. Without a current attendance
     * the fragment has nothing to show, so it backs out of the screen.
     */
    protected fun initPracticeAttendanceList(bundle: Bundle) {
        val wrappedPracticeAttendances = BundleCompat.getSerializable(
            bundle,
            PracticeAttendancesKey,
            UIObjectList::class.java
        )
        if (wrappedPracticeAttendances != null && wrappedPracticeAttendances.getObject() != null) {
            detailViewModel.practiceAttendance = wrappedPracticeAttendances.getObject() as PracticeAttendance
            detailViewModel.practiceAttendanceList = 
                ArrayList(
                    wrappedPracticeAttendances.getObjects() as Collection<PracticeAttendance>
                )
            
        } else {
            requireActivity().onBackPressed()
        }
    }

    /**
     * Runs only when attendees were passed and the practice has workouts. The choices are the
     * loaded workouts or, when none are loaded, bare Workout objects made from the ids alone, so
     * their names stay unset. The preselection is the first distinct workout already held by the
     * passed attendees, else the first choice: attendees holding A, none and B give [A, B], so A
     * is preselected.
     */
    private fun assignWorkoutToAttendees(practiceAttendees: List<PracticeAttendee>?) {
        if (practiceAttendees != null && detailViewModel.getHasWorkout()) {
            val workouts = mutableListOf<Workout>()
            if (detailViewModel.getWorkouts().isNotEmpty()) {
                workouts.addAll(detailViewModel.getWorkouts())
            } else if (detailViewModel.getWorkoutIds().isNotEmpty()) {
                detailViewModel.getWorkoutIds().forEach {
                    val w = Workout()
                    w.id = it!!
                    workouts.add(w)
                }
            }
            val selectedWorkouts = mutableListOf<Workout>()
            practiceAttendees.forEach { attendee ->
                if (attendee.workout != null && (selectedWorkouts.contains(attendee.workout) == false)) {
                    selectedWorkouts.add(attendee.workout)
                }
            }
            var selectedWorkout: Workout? = null
            if (selectedWorkouts.isNotEmpty()) {
                selectedWorkout = selectedWorkouts[0]
            } else if (workouts.isNotEmpty()) {
                selectedWorkout = workouts[0]
            }

            val me = this
            // The first callback fills each row's title with the workout name, whether the row
            // view is itself a TextView or contains one with titleTextView as its id.
            GuiUtil.showExclusiveSelection<Workout>(context,
                UIHelper.getResourceString(R.string.title_assign_workout),
                workouts,
                selectedWorkout,
                UIHelper.getResourceString(R.string.label_done),
                UIHelper.getResourceString(R.string.label_cancel),
                { view: View?, _: Int, item: Workout?, _: Boolean ->
                    val titleTextView = if (view is TextView) {
                        view
                    } else {
                        view?.findViewById<TextView>(R.id.titleTextView)
                    }
                    titleTextView?.text = item?.name
                },
                { which: Int, selectedItems: List<Workout>? ->
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        val selectedWorkout =
                            if (selectedItems?.isNotEmpty() == true) selectedItems[0] else null
                        // The choice is written onto the view model's attendee list, which the
                        // save uses, for every item that the passed list contains by equality;
                        // clearing the choice sets workoutId to 0.
                        me.detailViewModel.getAttndAttendeeList().forEach { pa ->
                            if (practiceAttendees.indexOf(pa) >= 0) {
                                pa.workout = selectedWorkout
                                pa.workoutId = selectedWorkout?.id ?: 0
                            }
                        }
                        // Marks the attendance changed and rebinds the detail view so the new
                        // workouts appear at once.
                        me.setPracticeInfoStatusChanged(true)
                        me.binding.practiceDetailView.setAttendanceModel(me.detailViewModel.practiceAttendance as IAttendanceUIViewModel?)
                        me.binding.practiceDetailView.refreshViews()
                    }
                    false
                })
        }
    }

    /**
     * The lane editor starts at the attendee's current lane only when exactly one attendee is
     * passed; for two or more, or none, it starts at 0.
     */
    private fun assignLaneToAttendees(practiceAttendees: List<PracticeAttendee>?) {
        var selectedLane = 0.toLong()
        if (practiceAttendees?.size == 1) {
            selectedLane = practiceAttendees[0].laneValue.toLong()
        }
        val me = this
        GuiUtil.show(context, LaneEditor(), UIHelper.getResourceString(R.string.title_assign_lane),
            UIHelper.getResourceString(R.string.label_done),
            UIHelper.getResourceString(R.string.label_cancel),
            null, selectedLane, { which: Int, data: Long? ->
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    // A null attendee list still lets the dialog open, but Done then applies
                    // nothing and leaves the changed flag untouched.
                    if (practiceAttendees == null) {
                        return@show false
                    }
                    // Lanes are set on the view model's attendee list items that match the passed
                    // ones by equality; a null value from the editor becomes lane 0.
                    me.detailViewModel.getAttndAttendeeList().forEach { a ->
                        if (practiceAttendees.indexOf(a) >= 0) {
                            a.lane = data?.toInt() ?: 0
                        }
                    }
                    me.setPracticeInfoStatusChanged(true)
                    me.binding.practiceDetailView.setAttendanceModel(me.detailViewModel.practiceAttendance as IAttendanceUIViewModel?)
                    me.binding.practiceDetailView.refreshViews()
                }
                false
            })
    }

    /**
     * Dispatches the detail view's actions by event name, and only while the fragment is not
     * hidden, so a hidden instance ignores them. The casts assume each event carries the payload
     * type its name implies.
     */
    @Subscribe
    fun onEvent(event: AttendanceDetailEvent<*>) {
        if (!hidden) {
            // Republishing the changed flag lets observers such as the toolbar's save item catch
            // up once the attendance is on screen.
            if (event.isMe("ON_ATTENDANCE_DISPLAYED")) {
                detailViewModel.onAttendanceChanged.value =
                    detailViewModel.isAttendanceChanged()
            } else if (event.isMe("ON_ATTENDEE_WORKOUT_CHANGED")) {
                assignWorkoutToAttendees(event.attendees as List<PracticeAttendee>?)
            } else if (event.isMe("ON_ATTENDEE_LANE_CHANGED")) {
                assignLaneToAttendees(event.attendees as List<PracticeAttendee>?)
            } else if (event.isMe("ON_ADD_SWIMMER")) {
                addSwimmersToAttendance()
            } else if (event.isMe("ON_SAVE_ATTENDANCE")) {
                // A save started from the detail view returns to the practice list with a forced
                // reload once the save finishes.
                savePracticeAttendance(
                    (event.attendee as PracticeAttendance?),
                    Runnable {
                        goBackToPracticeListAndForceReloadPractices()
                    }, true
                )
            } else if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
                changeAttendanceStatuses(event.attendees as List<PracticeAttendee>)
            } else if (event.isMe("ON_MESSAGE_TO_ATTENDEES")) {
                messageToAttendees(event.attendees as List<PracticeAttendee>?)
            } else if (event.isMe("ON_NOTE_TO_ATTENDEES")) {
                sendNoteToAttendees(event.attendees as List<PracticeAttendee>)
            } else if (event.isMe("ON_REMOVE_VISITOR")) {
                onVisitorsRemoved(event.attendees as List<PracticeAttendee>?)
            } else if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
                onSwimmerAttendanceTypeChanged(
                    event.attendee as? Member,
                    event.extraData as? IAttendanceState
                )
            } else if (event.isMe("ON_ATTENDANCE_LOST")) {
                onPracticeLost()
            } else if (event.isMe("ON_SWIMMERS_PICKED_UP")) {
                onAddSwimmersFinished(event.extraData as Bundle?)
            } else if (event.isMe("INTERNET_DISCONNECTED")) {
                // The offline warning appears only while the fragment is visible, but the changed
                // flag is republished either way.
                if (isVisible) {
                    DialogHelper.displayWarningDialog(
                        requireContext(),
                        UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                        UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
                        object : InfoDialog.InfoDialogListener {
                            override fun onOKButtonClicked() {}
                        }
                    )
                }
                detailViewModel.onAttendanceChanged.value =
                    detailViewModel.isAttendanceChanged()
            } else if (event.isMe("INTERNET_RECONNECTED")) {
                detailViewModel.onAttendanceChanged.value =
                    detailViewModel.isAttendanceChanged()
            }
        }
    }
    /**
     * Sticky, so a practice change posted while this fragment was not registered is still
     * delivered on registration in onStart. The detail reloads only when the changed practice has
     * the same schedule id as the current attendance, and the sticky event is then removed so it
     * is not delivered again.
     */
    @Subscribe(sticky = true)
    fun onEvent(event: PracticeDetailEvent) {
        if (event.isMe("practice_detail_changed")) {
            val practice = event.data as Practice?
            if (practice != null) {
                if (detailViewModel.practiceAttendance != null) {
                    val attendance = detailViewModel.practiceAttendance
                    if (attendance != null && practice.getScheduleId() == attendance.scheduleId) {
                        detailViewModel.loadPracticeAttendanceDetail(true, detailViewModel.practiceAttendance)
                    }
                }
            }
            EventBus.getDefault().removeStickyEvent(event)
        }
    }
    /**
     * A deleted practice closes the whole host activity; a practice_changed event with no practice
     * closes it only when a main-set practice is attached to the view model.
     */
    @Subscribe(sticky = true)
    override fun onEvent(event: MessageEvent) {
        val extraData = event.extraData
        if (event.isMe("practice_deleted")) {
            quitAttendanceDetail()
        } else if (event.isMe("practice_changed")) {
            // The cast throws ClassCastException when the extra data is some other type.
            extraData as Practice?
            if (extraData == null && detailViewModel.mainsetPractice != null) {
                quitAttendanceDetail()
            }
        }
    }

    private fun quitAttendanceDetail() {
        this.activity?.finish()
    }

    // Override Methods =================================================================================================================================================================================
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Turns on the options menu used by onCreateOptionsMenu and starts each fragment instance
        // with the review flag off.
        setHasOptionsMenu(true)
        detailViewModel.isShowReview = false
    }
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {

        // A hidden fragment adds no menu items, so a hidden instance's menu does not show up
        // alongside the visible one.
        if (isHidden)
            return

        inflater.inflate(R.menu.practice_attendance_detail_menu, menu)
        // Edit is offered only for a loaded attendance that is not a main-set practice; a null
        // isMainSetPractice counts as main-set here (safe(true)), so it also hides the item.
        val editItem = menu.findItem(R.id.action_menu_edit)
        editItem.isVisible = detailViewModel.practiceAttendance?.let {
            !it.isMainSetPractice.safe(true)
        } ?: false

        // The view-practice menu item stays hidden; the header's viewDetailButton opens the
        // practice instead. Save shows only while the attendance has unsaved changes.
        menu.findItem(R.id.action_view_practice).isVisible = false
        menu.findItem(R.id.action_menu_save_practice_attendance).isVisible = detailViewModel.isAttendanceChanged()
    }
    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            item.itemId == R.id.action_menu_edit -> {
                openEdit()
                true
            }
            item.itemId == R.id.action_view_practice -> {
                openViewPractice()
                true
            }
            item.itemId  == R.id.action_menu_settings -> {
                openSettings()
                true
            }
            // After the save, the user returns to the practice list only when the list holds at
            // most one attendance; with more entries, or a null list, fnDone is null and the user
            // stays on the screen to move to the next one.
            item.itemId == R.id.action_menu_save_practice_attendance -> {
                val fnDone =
                    if (detailViewModel.practiceAttendanceList != null && detailViewModel.practiceAttendanceList!!.size <= 1) Runnable {
                        goBackToPracticeListAndForceReloadPractices()
                    } else null
                savePracticeAttendance(detailViewModel.practiceAttendance, fnDone, true)
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding must exist before initUIControls runs, because the controls are looked up in
        // its root view.
        _binding = PracticeAttendanceDetailFmBinding.inflate(inflater, container, false)
        initUIControls(binding.root)
        return binding.root
    }
    /**
     * Wires the edit button, builds the navigation view that drives loading per attendance, and
     * places it in the header container.
     */
    override fun initUIControls(view: View) {
        super.initUIControls(view)

        view.findViewById<ODIconButton>(R.id.btnEdit).setListener(object : ODIconButton.IconButtonListener {
            override fun onButtonClicked() {
                openEdit()
            }
        })

        val context = this.context
        simpleNavigationView = object : SimpleNavigationView<PracticeAttendance>(context) {
            override fun showHeaderContentView(`object`: PracticeAttendance, headerView: LinearLayout) {
                showNavigationHeader(`object`, headerView)
            }
            // Navigating makes the target the current attendance. A fully loaded one, or one whose
            // isFullLoad is null, goes through checkPendingAttendanceInternal; otherwise a dolly()
            // result with the date, start date and end date copied over is what gets loaded. Both
            // paths end in loadPracticeAttendanceDetail with reload set to true.
            override fun onNavigateTo(position: Int, `object`: PracticeAttendance) {
                detailViewModel.practiceAttendance = `object`
                if (detailViewModel.practiceAttendance != null && detailViewModel.practiceAttendance?.isFullLoad.safe(true) != false) {
                    this@PracticeAttendanceDetailFragment.checkPendingAttendanceInternal(detailViewModel.practiceAttendance as IAttendanceUIViewModel?)
                } else {
                    val pa = `object`.dolly()
                    pa.date = `object`.date
                    pa.startDate = `object`.startDate
                    pa.endDate = `object`.endDate
                    detailViewModel.loadPracticeAttendanceDetail(true, pa)
                }
            }
            // Navigation waits on prepareToNavigate, which runs endAction only after unsaved
            // changes are saved or discarded.
            override fun onPrepareToNavigate(position: Int, `object`: PracticeAttendance?, endAction: Runnable) {
                this@PracticeAttendanceDetailFragment.prepareToNavigate(position, `object`, endAction)
            }
        }

        view.findViewById<ViewGroup>(R.id.header_navigation)?.let {
            it.addView(simpleNavigationView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
            // In single-view mode the header navigation is hidden, since there is no list to page
            // through.
            it.visibility = if (detailViewModel.isSingleViewMode) View.GONE else View.VISIBLE
        }
    }
    override fun observeViewModel(viewModel: BaseViewModel) {
        super.observeViewModel(viewModel)
        // Once a full attendance arrives, notifyFinishLoadPractice shows it through the header
        // view or through the navigation view.
        detailViewModel.onFullPracticeAttendanceLoaded.observe(viewLifecycleOwner) {
            this.notifyFinishLoadPractice()
        }

        detailViewModel.onFullPracticeAttendanceDetailFailed.observe(
            viewLifecycleOwner
        ) {
            // While an earlier failure dialog is still showing, a new failure is ignored, so only
            // one retry prompt is open.
            if (dialog?.isShowing == true) {
                return@observe
            }
            // The dialog's action retries the load of the current attendance with reload set to
            // true.
            dialog = GuiUtil.showErrorDialog(
                this.context,
                UIHelper.getResourceString(R.string.message_cannot_load_data_from_server),
                Runnable {
                    detailViewModel.loadPracticeAttendanceDetail(true, detailViewModel.practiceAttendance)
                }
            )
            // A touch outside cannot dismiss the dialog, so the user has to answer it.
            dialog?.setCanceledOnTouchOutside(false)
        }
        detailViewModel.onSaveAttendanceSuccess.observe(viewLifecycleOwner) {
            // A successful save redisplays the returned attendance, which rebinds the detail view
            // and refreshes the header.
            if (it != null) this.displayAttendanceUIDetailView(it as IAttendanceUIViewModel)
        }
    }

    /**
     * Marks the given attendance as a main-set practice before loading. With no usable network and
     * offline attendance enabled, it loads the stored offline attendances; otherwise it loads from
     * the server through checkPendingAttendanceInternal.
     */
    fun showAttendance(attendance: IAttendanceUIViewModel?) {
        detailViewModel.practiceAttendance = attendance as PracticeAttendance?
        detailViewModel.practiceAttendance?.isMainSetPractice = true
        if (!ConnectionManager.hasUsableNetworkConnection(activity) && CoreAppService.getInstance().isEnableOfflineAttendance) {
            if (detailViewModel.practiceAttendance != null) {
                detailViewModel.loadOfflinePracticeInstanceAttendances(detailViewModel.practiceAttendance!!)
            }
        } else {
            this.checkPendingAttendanceInternal(attendance)
        }
    }

    /**
     * Reuses one header view across navigations. The view is detached from its previous container
     * before being added, because a view can have only one parent and addView throws otherwise;
     * removeAllViews clears everything in that old container. The header shows the view model's
     * current attendance, not the attendance argument.
     */
    open fun showNavigationHeader(attendance: IAttendanceUIViewModel?, headerView: LinearLayout?) {
        var middleContentView = headerView?.findViewById<ViewGroup>(R.id.middleContentView)
        var shouldShowViewPracticeButton = false
        if (middleContentView != null) {
            if (practiceHeaderNavView == null) {
                practiceHeaderNavView = object : PracticeDetailHeaderView<PracticeAttendance>(this.requireContext()) {}
                practiceHeaderNavView?.setShowDetailInfo(true)
            }
            middleContentView.removeAllViews()
            if (practiceHeaderNavView?.parent != null) (practiceHeaderNavView?.parent as? ViewGroup)?.removeAllViews()
            middleContentView.addView(practiceHeaderNavView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
        if (practiceHeaderNavView != null) {
            practiceHeaderNavView?.onShow(detailViewModel.practiceAttendance)
        }

        // The view-practice button appears only when the sports-type check passes, the attendance
        // is a main-set practice and a usable network is present; otherwise it is gone.
        if (SportsTypeUtils.isGomoTeam() && detailViewModel.practiceAttendance != null) {
            shouldShowViewPracticeButton = detailViewModel.practiceAttendance?.isMainSetPractice.safe(false) && ConnectionManager
                .hasUsableNetworkConnection(context)
        }
        practiceHeaderNavView?.viewDetailButton?.visibility = if (shouldShowViewPracticeButton) View.VISIBLE else View.GONE
        practiceHeaderNavView?.viewDetailButton?.setOnClickListener {
            this.openViewPractice()
        }

    }
    /**
     * With unsaved changes, asks whether to save, cancel or discard. Save runs endAction only
     * after the save completes and clears the flag. Discard drops the current attendance and
     * clears the flag before moving on. Cancel passes null, so endAction never runs and navigation
     * does not happen.
     */
    override fun prepareToNavigate(position: Int, obj: IAttendanceUIViewModel?, endAction: Runnable) {
        if (detailViewModel.practiceAttendance != null && detailViewModel.isAttendanceChanged()) {
            val me = this
            GuiUtil.askAndExecute(context, UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                UIHelper.getResourceString(R.string.label_save), UIHelper.getResourceString(R.string.label_cancel), UIHelper.getResourceString(R.string.label_discard),
                {
                    me.savePracticeAttendance(
                        me.detailViewModel.practiceAttendance,
                        Runnable {
                            me.setPracticeInfoStatusChanged(false)
                            endAction.run()
                        }, false
                    )
                },
                null,
                {
                    // Discard changes
                    me.detailViewModel.practiceAttendance = null
                    me.setPracticeInfoStatusChanged(false)
                    endAction.run()
                },
                null,
                null,
                null, "Save Attendance?")
        } else {
            this.setPracticeInfoStatusChanged(false)
            endAction.run()
        }
    }

    /**
     * Main-set practices are not opened for editing here, since notifyIfIsMainsetPractice
     * returning true stops the call. The request code 106 is checked in viewWithSuccessResult to
     * pull the edited practice info back in.
     */
    private fun openEdit() {
        if (!binding.practiceDetailView.notifyIfIsMainsetPractice()) {
            fragmentCodeRequest = 106
            mainActivity?.showPracticeEditView(
                106,
                detailViewModel.practiceAttendance
            )
        }
    }

    /**
     * Builds a main-set Practice from the attendance, using scheduleId for both scheduleId and id
     * and copying the editable, cancellable and on-demand flags. It is passed as a one-item
     * UIObjectList at position 0 to the practice detail screen.
     */
    private fun openViewPractice() {
        val pa = detailViewModel.practiceAttendance ?: return
        val practice = Practice().apply {
            scheduleId = pa.scheduleId
            id = pa.scheduleId
            setEditable(pa.practice.isEditable)
            setCancellable(pa.practice.isCancellable)
            setOnDemand(pa.practice.isOnDemand)
            setMainset(true)
        }

        val data = Bundle().apply {
            putInt("position", 0)
            putSerializable("Practices", UIObjectList(practice, listOf(practice)))
        }

        CoreAppService.getInstance().tuViewHelper.viewNavigation.showPracticeDetailView(context, data)
    }

    /**
     * Single-view mode never counts as missing data. In list mode a missing current attendance
     * falls back to the first list entry, and an empty or null list leaves the screen and reports
     * true.
     */
    override fun isMissingData(): Boolean {
        if (detailViewModel.isSingleViewMode) {
            return false
        }
        if (detailViewModel.practiceAttendance == null) {
            if ((detailViewModel.practiceAttendanceList == null) || detailViewModel.practiceAttendanceList!!.isEmpty()) {
                activity?.onBackPressed()
                return true
            } else {
                detailViewModel.setFirstAttendance()
            }
        }
        return false
    }
    open fun setFragmentTitle() {
        // The title depends only on edit mode: the edit-attendance label when editing, the
        // take-attendance header otherwise.
        val title = getString(if (detailViewModel.isInEditMode) R.string.label_button_edit_attendance else R.string.title_header_take_attendance)
        setTitle(title)
        hostActivity?.invalidateToolbar()
    }
    override fun onStart() {
        super.onStart()
        // Registering here also delivers any pending sticky events, such as
        // practice_detail_changed, right away.
        EventBus.getDefault().register(this)
        setFragmentTitle()
        // The navigation items are reset when the navigation view has none or when its count
        // differs from the view model's; for example, 3 shown and 4 held causes a reset, while
        // equal counts keep the current items. It then moves to the current attendance, which
        // triggers onNavigateTo and the load.
        if (!detailViewModel.isSingleViewMode && simpleNavigationView != null && detailViewModel.practiceAttendanceList != null) {
            if (detailViewModel.practiceAttendance == null && detailViewModel.practiceAttendanceList?.isNotEmpty() == true) {
                detailViewModel.setFirstAttendance()
            }
            val itemSize = detailViewModel.getItemSize()
            if (itemSize > 0) {
                if (simpleNavigationView?.getItems().isNullOrEmpty()) {
                    simpleNavigationView?.setItems(detailViewModel.practiceAttendanceList)
                } else {
                    if (itemSize != (simpleNavigationView?.getItems()?.size ?: -1)) {
                        simpleNavigationView?.setItems(detailViewModel.practiceAttendanceList)
                    }
                }
            }
            simpleNavigationView?.navigateTo(detailViewModel.practiceAttendance)
        }
    }
    override fun viewFirstShown() {
        super.viewFirstShown()
        startGoogleAnalyticsScreenTracking("AttendanceDetail")
    }
    /**
     * Unregistering in onStop pairs with onStart, so events are handled only while the fragment is
     * started.
     */
    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }
    /**
     * Reloads the navigation items from the view model's list, and after the edit screen (request
     * 106) copies the edited practice info in. Both codes are then cleared so a later result is
     * not taken for this one.
     */
    override fun viewWithSuccessResult() {
        super.viewWithSuccessResult()
        simpleNavigationView?.setItems(detailViewModel.practiceAttendanceList)
        if (fragmentCodeRequest == 106) {
            onPracticeInfoChanged()
        }
        fragmentCodeRequest = 0
        fragmentCodeResult = 0
    }
    /**
     * Deletes the local voice-note file stored under this attendance's id; a null attendance does
     * nothing.
     */
    protected fun removePracticeCachedInfo(editPracticeAttendance: PracticeAttendance?) {
        editPracticeAttendance?.let {
            Utils.deleteFile(Utils.getPracticeVoiceNoteFilePath(context, editPracticeAttendance.id))
        }
    }

    /**
     * Reinitialises the view model with the attendance before binding. The views are touched only
     * while the fragment is added, and the header is refreshed through the header view when it
     * exists, or else through the navigation view.
     */
    override fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel) {
        val practiceAttendance = attendanceUIModel as PracticeAttendance
        setFragmentTitle()
        detailViewModel.initPracticeAttendance(practiceAttendance)
        if (this.isAdded) {
            binding.practiceDetailView.setAttendanceModel(practiceAttendance as IAttendanceUIViewModel)
            practiceHeaderNavView?.let { it.onShow(practiceAttendance) } ?: simpleNavigationView?.refreshHeaderContentView(practiceAttendance)
        }
    }

    /**
     * For a main-set practice, an added member is not a visitor only when location and roster
     * group match the main-set practice, the fragment is not in edit mode, and the practice start
     * is now or later; a null start date gives compareTo a value of 0 through safe(0), which
     * passes. For other practices, the location and roster group only have to match the current
     * attendance's.
     */
    private fun isMemberAddedAsVisitor(practiceAttendee: PracticeAttendee): Boolean {
        return if (detailViewModel.practiceAttendance?.isMainSetPractice.safe(false)) {
            if (((detailViewModel.mainsetPractice != null) && (practiceAttendee.locationId == detailViewModel.mainsetPractice?.locationId))
                && ((detailViewModel.mainsetPractice != null) && (practiceAttendee.rosterGroupId == detailViewModel.mainsetPractice?.rosterGroupId)) && !detailViewModel.isInEditMode
                && detailViewModel.mainsetPractice?.startDate?.compareTo(Calendar.getInstance().getTime()).safe(0) >= 0) {
                false
            } else true
        } else {
            if ((detailViewModel.practiceAttendance != null && detailViewModel.practiceAttendance!!.locationId == practiceAttendee.locationId)
                && (detailViewModel.practiceAttendance != null && detailViewModel.practiceAttendance!!.groupId == practiceAttendee.rosterGroupId)
            ) {
                false
            } else true
        }
    }

    /**
     * Merges the picked swimmers into the view model's attendee list. Active attendees without a
     * workout get the first loaded workout with its test-set flag cleared. Swimmers not already in
     * the list, by equality, also get a visitor flag, the user's default attendance state and its
     * title, and are appended. Existing attendees keep their state but can still get a workout.
     */
    private fun onAddSwimmersFinished(bundle: Bundle?) {
        if (bundle != null) {
            this.sendGoogleAnalyticsActionTracking("Attendance", "addSwimmer")
            val tmpAttendance = BundleCompat.getSerializable(bundle, "PracticeAttendance", PracticeAttendance::class.java)
            if (tmpAttendance != null) {
                // The default state comes from the user's attendance status settings for main-set
                // or regular practices, resolved to a cached attendance state.
                val defAttendanceSetting = ApplicationDataManager.getUserAttendanceStatusSettingsOnRef(detailViewModel.practiceAttendance?.isMainSetPractice.safe(false))
                val reportAttendanceState = CacheDataManager.getAttendanceState(defAttendanceSetting.id, detailViewModel.practiceAttendance?.isMainSetPractice.safe(false))
                tmpAttendance.attendanceList?.forEach { practiceAttendee ->

                    val workout = detailViewModel.getWorkouts().firstOrNull()

                    val isFound = detailViewModel.getAttndAttendeeList().contains(practiceAttendee)

                    if (workout != null && practiceAttendee.isActiveAttendee) {
                        if (practiceAttendee.workout == null || practiceAttendee.workoutId == 0) {
                            practiceAttendee.workoutId = workout.id
                            practiceAttendee.workout = workout
                            practiceAttendee.workout.setHasTestSet(false)
                        }
                    }

                    if (!isFound) {
                        practiceAttendee.isVisitor = isMemberAddedAsVisitor(practiceAttendee)
                        practiceAttendee.state = reportAttendanceState.id
                        practiceAttendee.attendance = reportAttendanceState.title
                        detailViewModel.getAttndAttendeeList().add(practiceAttendee)
                    }
                }
                // The attendance is marked changed whenever a picked attendance was present, even
                // if every swimmer was already in the list.
                setPracticeInfoStatusChanged(true)
            }
            // The current attendance is flagged as fully loaded and redisplayed, even when the
            // bundle held no PracticeAttendance.
            detailViewModel.practiceAttendance?.fullLoad()
            detailViewModel.practiceAttendance?.let { displayAttendanceUIDetailView(it) }
        }
    }

    /**
     * Reads the edit screen's result from the main activity. A deletion returns to the practice
     * list with a forced reload; otherwise only the listed practice fields are copied onto the
     * current attendance, which is marked changed and fully loaded, and then navigated to again to
     * show them.
     */
    private fun onPracticeInfoChanged() {
        val bundle = mainActivity?.resultBundle ?: return
        println("bundle = $bundle")
        val isDeleted = bundle.getBoolean("isDeleted", false)
        if (isDeleted) {
            this.goBackToPracticeListAndForceReloadPractices()
            return
        }

        val practiceAttendance = BundleCompat.getSerializable(
            bundle,
            "PracticeAttendance",
            PracticeAttendance::class.java
        )
        if (practiceAttendance == null) {
            println("edit practiceAttendance is null")
            return
        }
        detailViewModel.practiceAttendance?.note = practiceAttendance.note
        detailViewModel.practiceAttendance?.practiceType = practiceAttendance.practiceType
        detailViewModel.practiceAttendance?.date = practiceAttendance.date
        detailViewModel.practiceAttendance?.startDate = practiceAttendance.startDate
        detailViewModel.practiceAttendance?.endDate = practiceAttendance.endDate
        detailViewModel.practiceAttendance?.distance = practiceAttendance.distance
        detailViewModel.practiceAttendance?.distanceType = practiceAttendance.distanceType
        detailViewModel.practiceAttendance?.voiceNoteURL = practiceAttendance.voiceNoteURL
        detailViewModel.practiceAttendance?.voiceNoteLocalFilePath = practiceAttendance.voiceNoteLocalFilePath

        setPracticeInfoStatusChanged(true)
        detailViewModel.practiceAttendance?.fullLoad()
        simpleNavigationView!!.navigateTo(detailViewModel.practiceAttendance)
    }
    /**
     * A null attendance does nothing, and runWhenDone is not run. Attendees whose workout was not
     * found get their original workouts back before either save path.
     */
    open fun savePracticeAttendance(editPracticeAttendance: PracticeAttendance?, runWhenDone: Runnable?, onActionSave: Boolean) {
        if (editPracticeAttendance == null) return
        // Update back original workouts for attendees had workout not found
        editPracticeAttendance.resetNotFoundWorkoutForAttendees()
        // With no usable network and offline attendance enabled, the save is stored offline, after
        // a confirmation when the user pressed save. Answering No runs runWhenDone or, without
        // one, closes the activity. Otherwise the view model saves online and receives the
        // onActionSave flag.
        if (!ConnectionManager.hasUsableNetworkConnection(
                activity ?: CoreAppService.getInstance().applicationContext) && CoreAppService.getInstance().isEnableOfflineAttendance) {
            if (onActionSave) {
                DialogHelper.displayConfirmDialog(
                    activity,
                    "Offline Attendance",
                    "Do you want to save this attendance?",
                    "Save",
                    "No",
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            detailViewModel.savePracticeAttendanceOffline(
                                editPracticeAttendance,
                                runWhenDone
                            )
                        }

                        override fun onCancelButtonClicked() {
                            if (runWhenDone != null) {
                                runWhenDone.run()
                            } else {
                                activity?.finish()
                            }
                        }
                    })
            } else {
                detailViewModel.savePracticeAttendanceOffline(editPracticeAttendance, runWhenDone)
            }
        } else detailViewModel.savePracticeAttendance(
            editPracticeAttendance,
            runWhenDone,
            onActionSave
        )
    }

    // ================================ ACTION ======================================================================
    private fun addSwimmersToAttendance() {
        // Adding swimmers is blocked for main-set practices. The picker gets a new
        // PracticeAttendance built from the current one under the "PracticeAttendance" key, the
        // same key onAddSwimmersFinished reads.
        if (notifyIfIsMainsetPractice()) {
            return
        }
        val data = Bundle().apply {
            putSerializable("PracticeAttendance", PracticeAttendance(detailViewModel.practiceAttendance))
        }

        CoreAppService.getInstance().tuViewHelper.viewNavigation
                .displayDialogFragment(context, data, UIHelper.getResourceString(context, R.string.title_header_add_members),
                        PracticeAddSwimmersFragment::class.java)
    }

    /**
     * Main-set practices pick from the swimmer states in the cached main-set options; other
     * practices use the general attendance picker. Both pass the choice to
     * onBulkAttendanceTypeChanged.
     */
    private fun changeAttendanceStatuses(attendanceList: List<PracticeAttendee>) {

        if (detailViewModel.practiceAttendance?.isMainSetPractice.safe(false)) {
            showBulkAttendanceForMainSetPractice(attendanceList)
        } else {
            DialogHelper.displayPickAttendanceDialog(activity,
                    object : PickAttendanceDialog.PickAttendanceDialogListener {
                        override fun onDoneButtonClicked(selectedAttendanceType: IAttendanceState) {
                            onBulkAttendanceTypeChanged(attendanceList, selectedAttendanceType)
                        }

                        override fun onCancelButtonClicked() {}
                    })
        }
    }

    /**
     * The cast assumes the cached select options are MainSetSelectOptions; without an activity the
     * dialog is not shown.
     */
    private fun showBulkAttendanceForMainSetPractice(attendees: List<PracticeAttendee>) {
        val mainSetSelectOptions =
            CacheDataManager.getMainSetSelectOptions() as MainSetSelectOptions
        val swimmerStates = mainSetSelectOptions.swimmerStates
        val dialog =
            CommonBulkAttendanceStatusDialog(swimmerStates)
        dialog.listener = object :
            CommonBulkAttendanceStatusDialog.BulkAttendanceStatusDialogListener {
            override fun onApplyButtonClicked(attendanceType: IAttendanceState): Boolean {
                onBulkAttendanceTypeChanged(attendees, attendanceType)
                return true
            }
        }
        dialog.show(
            activity?.supportFragmentManager ?: return,
            dialog.javaClass.name
        )
    }


    /**
     * When the chosen state counts for zero attendance (attCount 0), attendees whose workout can't
     * be changed are skipped and one info dialog explains it. The rest update the first view model
     * attendee with the same member id. For example, three selected with one locked gives one
     * dialog and two updates. The percentage and member list are refreshed only if something
     * changed.
     */
    fun onBulkAttendanceTypeChanged(attendanceList: List<PracticeAttendee>, type: IAttendanceState) {

        val hasAttendeeNeedShowAlert = attendanceList.any { type.attCount == 0 && !it.isWorkoutChangeable }

        if (hasAttendeeNeedShowAlert) {
            DialogHelper.displayInfoDialog(context,
                UIHelper.getResourceString(R.string.label_info),
                UIHelper.getResourceString(R.string.message_cannot_change_status_for_attendees))

        }

        var isChanged = false
        attendanceList.forEach { attendee ->
            if (type.attCount == 0 && !attendee.isWorkoutChangeable) {
                // Attendees whose workout can't be changed keep their status
                return@forEach
            }

            for (item in detailViewModel.getAttndAttendeeList()) {
                if (attendee.memberId == item.memberId) {
                    item.state = type.id
                    item.attendance = type.title
                    isChanged = true
                    break
                }
            }
        }
        if (isChanged) {
            setPracticeInfoStatusChanged(true)
            detailViewModel.practiceAttendance?.calculateAttendancePercentage()
            binding.practiceDetailView.setAttendanceModel(detailViewModel.practiceAttendance as IAttendanceUIViewModel?)
            binding.practiceDetailView.showMemberList()
        }
    }

    private fun messageToAttendees(practiceAttendees: List<PracticeAttendee>?) {
        // Nothing opens when the fragment is detached or the attendees produce no ids.
        val ids = AttendanceUtils.getAttendeeIdsFromAttendees(practiceAttendees)
        if (activity != null && ids.isNotEmpty()) {
            NavMessageRouter.displayMessageTypeSelection(
                requireActivity(),
                ids,
                true,
                MessageSenderSource.Attendance_Attendee
            )
        }
    }

    private fun sendNoteToAttendees(practiceAttendees: List<PracticeAttendee>) {
        // Notes are blocked for main-set practices. The note is written onto the attendees of the
        // view model's list (the ones the save sends) that match the passed ones by member id.
        if (!notifyIfIsMainsetPractice() && activity != null) {
            DialogHelper.displayPickNotesDialog(activity,
                    object : PickNotesDialog.PickNotesDialogListener {
                        override fun onDoneButtonClicked(note: String?) {
                            practiceAttendees.forEach { at -> detailViewModel.getAttndAttendeeList().find { it.memberId == at.memberId }?.note = note }
                            setPracticeInfoStatusChanged(true)
                        }

                        override fun onCancelButtonClicked() {}
                    })
        }
    }

    /**
     * Removing visitors only marks the attendance as changed here; the passed attendees are not
     * used.
     */
    private fun onVisitorsRemoved (practiceAttendees: List<PracticeAttendee>?) {
        setPracticeInfoStatusChanged(true)
    }

    /**
     * A missing member or state shows a not-found warning. Otherwise the first attendee with the
     * member's id gets the new state and title, the percentage is recalculated and the display
     * info refreshed, and the method returns; when no id matches, nothing changes.
     */
    private fun onSwimmerAttendanceTypeChanged(member: Member?, attendanceState: IAttendanceState?) {
        if (member == null || attendanceState == null) {
            DialogHelper.displayWarningDialog(activity, getString(R.string.message_member_not_found))
            return
        }
        detailViewModel.getAttndAttendeeList().forEach { attendee ->
            if (member.id == attendee.memberId) {
                attendee.attendance = attendanceState.title
                attendee.state = attendanceState.id
                setPracticeInfoStatusChanged(true)
                detailViewModel.practiceAttendance?.calculateAttendancePercentage()
                binding.practiceDetailView.setAttendanceModel(detailViewModel.practiceAttendance as IAttendanceUIViewModel?)
                binding.practiceDetailView.showAttendanceDisplayInfo()
                return
            }
        }
    }
    /**
     * Recovers a lost current attendance from the first list entry, or leaves the screen when the
     * list is null or empty. The cached voice-note file is then removed; an attendance with
     * attendees is redisplayed, and one without is reloaded through a new PracticeAttendance built
     * from it.
     */
    protected fun onPracticeLost() {
        if (detailViewModel.practiceAttendance == null) {
            if (detailViewModel.practiceAttendanceList == null) {
                requireActivity().onBackPressed()
                return
            } else if (detailViewModel.practiceAttendanceList!!.isEmpty()) {
                requireActivity().onBackPressed()
                return
            } else {
                var newAttendance = detailViewModel.practiceAttendanceList!![0]
                detailViewModel.practiceAttendance = newAttendance
            }
        }
        removePracticeCachedInfo(detailViewModel.practiceAttendance)
        if (!detailViewModel.getAttndAttendeeList().isEmpty()) {
            displayAttendanceUIDetailView(detailViewModel.practiceAttendance!!)
        } else {
            val newAttendance = PracticeAttendance(detailViewModel.practiceAttendance)
            detailViewModel.loadPracticeAttendanceDetail(true, newAttendance)
        }

    }

    /**
     * While changes are unsaved, it shows the save/discard prompt and returns true to take over
     * the back press; saving or discarding then returns to the practice list with a forced reload.
     */
    override fun handleBackPressed(): Boolean {
        if (this.detailViewModel.isAttendanceChanged()) {
            this.checkUnsavedData(Runnable {
                goBackToPracticeListAndForceReloadPractices()
            })
        }
        return detailViewModel.isAttendanceChanged()
    }
    /**
     * The warning dialog does not block, so the returned value is the changed flag as read right
     * after showing it. Saving runs job after the save completes; the other choice clears the flag
     * and runs job. Without the fragment's context, the main activity's provided context is used.
     */
    override fun hasNotSavingDataConfirmation(job: Runnable?): Boolean {
        return if (this.detailViewModel.isAttendanceChanged()) {
            GuiUtil.showWarningDialog(
                this.context ?: CoreAppService.getInstance().mainActivity?.provide() as Context?,
                UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance), {
                    this.savePracticeAttendance(
                        detailViewModel.practiceAttendance,
                        Runnable {
                            setPracticeInfoStatusChanged(false)
                            job?.run()
                        }, false
                    )
                },
                Runnable {
                    setPracticeInfoStatusChanged(false)
                    job?.run()
                }
            )
            this.detailViewModel.isAttendanceChanged()
        } else {
            this.detailViewModel.isAttendanceChanged()
        }
    }
    /**
     * Asks to save, cancel or discard when changes are unsaved. Save runs the runnable after the
     * save, discard runs it directly, and cancel does nothing. The result is the changed flag read
     * after showing the dialog.
     */
    fun checkUnsavedData(runnable: Runnable): Boolean {
        if (this.detailViewModel.isAttendanceChanged()) {
            val me = this
            GuiUtil.askAndExecute(context, UIHelper.getResourceString(R.string.message_confirm_accounts_multiple_edit),
                    resources.getString(R.string.label_save),
                    resources.getString(R.string.label_cancel),
                    resources.getString(R.string.label_discard),
                    {
                        me.savePracticeAttendance(
                                me.detailViewModel.practiceAttendance,
                                Runnable {
                                    runnable.run()
                                }, false)
                    }, null, {
                // Discard changes
                runnable.run()
            }, null, null, null, UIHelper.getResourceString(R.string.label_warning))
        }
        return detailViewModel.isAttendanceChanged()
    }
    /**
     * Resetting the roster practices makes the practice list reload before the host activity goes
     * back to its parent.
     */
    internal fun goBackToPracticeListAndForceReloadPractices() {
        AttendanceDataManager.resetRosterPractices()
        hostActivity?.backToParent(0, 0, null)
    }

    /**
     * Once the header view exists, the loaded attendance is displayed directly. Before that,
     * navigating builds the header through showHeaderContentView and showNavigationHeader.
     */
    protected fun notifyFinishLoadPractice() {
        if (practiceHeaderNavView != null) {
            if (detailViewModel.practiceAttendance != null) {
                this.displayAttendanceUIDetailView(
                    detailViewModel.practiceAttendance as IAttendanceUIViewModel
                )
            }
        } else {
            simpleNavigationView?.navigateTo(detailViewModel.practiceAttendance)
        }
    }

    /**
     * Applying the settings refreshes the attendance display info only while the fragment is not
     * hidden; the waiting-message callbacks do nothing.
     */
    private fun openSettings() {
        DialogHelper.displayAttendanceSettingsDialog(activity,
                object : AttendanceSettingsDialog.AttendanceSettingsDialogListener {
                    override fun onApplyButtonClicked() {
                        if (!isHidden) {
                            binding.practiceDetailView.showAttendanceDisplayInfo()
                        }
                    }

                    override fun displayWaitingMessage(message: String) {

                    }

                    override fun dismissWaitingMessage() {

                    }
                })
    }

    /**
     * When the deleted member's model has the current attendance's schedule id, both the current
     * attendance and the passed model get an empty attendee list.
     */
    override fun onMemberDeleted(attendanceUIModel: IAttendanceUIViewModel) {
        if ((detailViewModel.practiceAttendance != null)
            && (attendanceUIModel.scheduleId == detailViewModel.practiceAttendance?.modelScheduleId)
            && attendanceUIModel is PracticeAttendance) {
            detailViewModel.practiceAttendance?.setAttendanceList(ArrayList())
            (attendanceUIModel as PracticeAttendance).setAttendanceList(ArrayList())
        }
    }
    protected fun checkPendingAttendanceInternal(attendance: IAttendanceUIViewModel?) {
        // Clears the resume-editing flag, makes the given attendance current, and reloads its
        // detail from the server with reload set to true.
        detailViewModel.isResumeEditingAttendance = false
        detailViewModel.practiceAttendance = attendance as PracticeAttendance?
        detailViewModel.loadPracticeAttendanceDetail(true, attendance)
    }

    // Getters/Setters ====================================================================================
    fun setPracticeInfoStatusChanged(isPracticeInfoChanged: Boolean) {
        // Setting onAttendanceChanged is how the edits in this fragment mark the attendance
        // changed or saved; the save menu item and the leave prompts check isAttendanceChanged.
        detailViewModel.onAttendanceChanged.value = isPracticeInfoChanged
    }
    override fun displayHomeAsUpEnabled(): Boolean {
        return true
    }
    override fun onActivityLifecycleStopped() {
        // When the host activity stops, a raised review flag is turned back off.
        if (detailViewModel.isShowReview) {
            detailViewModel.isShowReview = false
        }
    }
}
