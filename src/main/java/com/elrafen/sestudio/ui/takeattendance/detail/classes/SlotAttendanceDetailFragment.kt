/*
 * Shows and edits the attendance of one class slot instance. A host calls showAttendance, which
 * either reuses the slot data already held by SlotAttendanceDetailViewModel or asks it to load the
 * data; the loaded SlotInstanceAttendance, read through slotAttendanceDetail, is bound to
 * classAttendanceView for display. Row actions arrive as AttendanceDetailEvent and CostumeEventBus
 * posts on the greenrobot EventBus, which the fragment joins in onCreate and leaves in onDestroy.
 * Each handler edits the shared slot attendance in place, raises the view model's changed flag and
 * rebinds the list. saveClassAttendance either caches the data offline or hands the save to the
 * view model, and the changed flag decides the save menu item, the back-press prompt and the
 * navigation prompt.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.view.MenuProvider
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle

import com.elrafen.attendance.model.Attendee
import com.elrafen.attendance.views.AttendanceHeaderView
import com.elrafen.compatibility.IntentCompat
import com.elrafen.core.CoreAppService
import com.elrafen.core.analytics.AnalyticsService
import com.elrafen.core.dialogs.PickNotesDialog
import com.elrafen.core.entities.BaseCalendarAttendance
import com.elrafen.core.entities.ClassAttendance
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.entities.Student
import com.elrafen.core.managers.CoreClassDataManager
import com.elrafen.core.messaging.MessageSenderSource
import com.elrafen.core.messaging.NavMessageRouter
import com.elrafen.core.models.SimpleTextIconOption
import com.elrafen.core.models.classes.LessonLoc
import com.elrafen.core.utilities.NavCommonRoute
import com.elrafen.core.utilities.QUESTION_AUDIENCE
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.views.dialogs.LocationMapDialogFragment
import com.elrafen.core.widgets.SimpleTextIconPopupView
import com.elrafen.gomocomponents.utils.SelectionHelpers
import com.elrafen.gomotion.R
import com.elrafen.gomotion.attendance.takeattendance.classes.ClassAttendanceSkillsFragment
import com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentsFragment
import com.elrafen.gomotion.costume.eventbus.CostumeEventBus
import com.elrafen.gomotion.costume.utils.CostumeRouter
import com.elrafen.gomotion.databinding.SlotAttendanceDetailFmBinding
import com.elrafen.gomotion.util.dialogs.BulkAttendanceStatusDialog
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.business.LocalDataManager
import com.elrafen.mainset.model.ClassVideoInfo
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.model.VideoType
import com.elrafen.mainset.remoting.MessageEvent
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.businesses.DataManagerFactory
import com.elrafen.ondeck.entities.Author
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.managers.ConnectionManager
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.widgets.ODSimplePopup
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity
import com.elrafen.video.edit.VideoEditor
import com.elrafen.video.producer.VideoProducerFragment
import com.vn.daltenor.commons.UIUtil

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList
import java.util.Locale

import org.apache.commons.collections4.CollectionUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
open class SlotAttendanceDetailFragment : Hilt_SlotAttendanceDetailFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the binding getter throws outside that
     * window because of the non-null assertion.
     */
    private var _binding: SlotAttendanceDetailFmBinding? = null
    /**
     * Keeps the last error dialog so that runIfErrorData and the load-failure observer show a new
     * one only when none is visible, instead of stacking duplicates.
     */
    private var dialog: AlertDialog? = null
    /**
     * Scoped to this fragment by viewModels(); it owns the attendance being edited, the
     * unsaved-change flag, the sorter state and the permission flags read throughout this class.
     */
    override val detailViewModel: SlotAttendanceDetailViewModel by viewModels()
    /**
     * Created on demand in showNavigationHeader and reused across calls, so its listener and
     * content survive being moved between containers.
     */
    protected var headerView: AttendanceHeaderView? = null
    protected val binding: SlotAttendanceDetailFmBinding
        get() = _binding!!

    /**
     * Forwards a location tap in the header to showLocationBTS, which opens the map dialog.
     */
    private val classAttendanceHeaderListener =
        AttendanceHeaderView.AttendanceHeaderViewListener { showLocationBTS(it) }
    /**
     * Read from the "AttendanceHistoryView" argument in readArguments; passed on to every
     * setAttendanceModel call and to the skills dialog.
     */
    private var isAttendanceHistory = false

    /**
     * Reads the view model on every call rather than caching, so callers always see the most
     * recently loaded slot; the result is null until a load has finished.
     */
    protected fun slotAttendanceDetail(): SlotInstanceAttendance? =
        detailViewModel.slotAttendanceDetail

    /**
     * Cast of the view model's untouched copy of the attendance; onVisitorsRemoved casts it
     * further to SlotInstanceAttendance to compare make-up members against it.
     */
    private val originalClassAttendance: ClassAttendance?
        get() = detailViewModel.originalClassAttendance as ClassAttendance?

    private var sizingWizardLauncher: ActivityResultLauncher<Intent>? = null

    /**
     * Joins the event bus and registers the sizing-wizard result callback before the view exists,
     * so both are ready when the first row event arrives.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.displayHomeAsUpEnabled = true
        // Paired with unregister in onDestroy, so the @Subscribe handlers below receive events for
        // the fragment's whole lifetime, not just while its view is showing.
        EventBus.getDefault().register(this)

        // The Activity Result API requires registration before the fragment reaches STARTED, so
        // this is done in onCreate and the launcher is only used later from the costume event
        // handler.
        sizingWizardLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result?.resultCode != Activity.RESULT_OK || result.data == null) {
                    return@registerForActivityResult
                }
                // Reads the attendee that the sizing wizard returns under
                // "KEY_ATTENDANCE_ATTENDEE"; if it is absent the value is null and refreshView
                // rebuilds the whole list instead of a single row.
                val selectedAttendee = IntentCompat.getSerializableExtra(
                    result.data!!,
                    "KEY_ATTENDANCE_ATTENDEE",
                    Attendee::class.java
                )
                refreshView(selectedAttendee)
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Records the screen view each time the view is created, so returning from the back stack
        // counts again.
        AnalyticsService.trackScreenView("ClassAttendance")
        _binding = SlotAttendanceDetailFmBinding.inflate(inflater, container, false)
        setTitle("Attendance Detail")
        val headerNavigationView = binding.headerNavigation
        // The binding's own navigation header is always hidden; navigation headers are supplied by
        // the host through showNavigationHeader.
        headerNavigationView.visibility = View.GONE
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Adds the menu here rather than in onCreate because the provider is bound to
        // viewLifecycleOwner, which exists only after the view is created.
        createOptionMenu()
    }

    /**
     * Skips reloading when the activity asked to keep data and the requested model equals the slot
     * already loaded; the flag is reset at once, so only one such call reuses data and the next
     * call loads again.
     */
    fun showAttendance(attendanceUIModel: IAttendanceUIViewModel?) {
        if (AttendanceDetailActivity.shouldPreserveData && slotAttendanceDetail() != null && slotAttendanceDetail() == attendanceUIModel) {
            AttendanceDetailActivity.shouldPreserveData = false
            onSlotInstanceAttendancesLoaded()
            return
        }
        checkPendingAttendanceInternal(attendanceUIModel)
    }

    /**
     * Stores the model in the view model first so later code, such as openAttendeeCamera, can read
     * it, then puts the shared header view into the host's middleContentView container.
     */
    fun showNavigationHeader(
        attendanceUIModel: IAttendanceUIViewModel?,
        middleContentView: LinearLayout
    ) {
        detailViewModel.attendance = attendanceUIModel
        val middleContentLayout = middleContentView.findViewById<ViewGroup>(R.id.middleContentView)
        if (middleContentLayout != null) {
            if (headerView == null) {
                headerView = AttendanceHeaderView(requireContext())
                headerView?.listener = classAttendanceHeaderListener
            }
            // Refreshed on every call because permissions can differ from one attendance to the
            // next even when the header view is reused.
            headerView?.canSeeInstructors = detailViewModel.canSeeInstructors
            val mLayout = middleContentLayout.getChildAt(0)
            // The container is rebuilt only when its first child is not already a header; the
            // header is detached from any previous parent first, since Android throws
            // IllegalStateException when a view that has a parent is added again.
            if (mLayout !is AttendanceHeaderView) {
                middleContentLayout.removeAllViews()
                (headerView?.parent as? ViewGroup)?.removeView(headerView)
                middleContentLayout.addView(
                    headerView,
                    ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                )
            }
        }
    }

    /**
     * Whether the map dialog allows edits depends on canTakeAttendance; it is shown on the
     * activity's fragment manager, with no tag.
     */
    private fun showLocationBTS(lessonLoc: LessonLoc) {
        LocationMapDialogFragment(lessonLoc, detailViewModel.canTakeAttendance).show(
            requireActivity().supportFragmentManager, null
        )
    }


    /**
     * Guards navigation to another attendance: with a loaded slot and unsaved changes the user
     * sees the save, cancel and discard choices; otherwise action runs at once. The save choice
     * calls saveClassAttendance with isActionSave false, so offline saving happens without a
     * second prompt, and passes action as the completion; another callback runs action without
     * saving.
     */
    override fun prepareToNavigate(index: Int, data: IAttendanceUIViewModel?, action: Runnable) {
        if (slotAttendanceDetail() != null && detailViewModel.isAttendanceChanged) {
            GuiUtil.askAndExecute(
                context,
                UIHelper.getResourceString(R.string.message_confirm_leaving_unsaved_attendance),
                UIHelper.getResourceString(R.string.label_save),
                UIHelper.getResourceString(R.string.label_cancel),
                UIHelper.getResourceString(R.string.label_discard),
                { saveClassAttendance(slotAttendanceDetail(), { action.run() }, false) },
                null,
                { action.run() },
                null,
                null,
                null,
                "Save Attendance?"
            )
        } else {
            action.run()
        }
    }


    /**
     * Adds the save item through a MenuProvider bound to viewLifecycleOwner at RESUMED, so the
     * item is added while the view is resumed and removed automatically when the view is paused or
     * destroyed.
     */
    private fun createOptionMenu() {
        val host: FragmentActivity = requireActivity()
        host.addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                // A hidden fragment adds no items, so it never competes with a visible sibling's
                // menu.
                if (hidden) return
                menuInflater.inflate(R.menu.class_attendance_menu, menu)
                // Save is visible only when editing is allowed and either there are unsaved
                // changes or a loaded slot has not yet been taken; a null isTakenAttendance counts
                // as taken. Example: edit allowed, nothing changed, isTakenAttendance false gives
                // a visible item; with isTakenAttendance true it is hidden.
                menu.findItem(R.id.action_save_att).setVisible(
                    detailViewModel.isAllowToEdit && (detailViewModel.isAttendanceChanged || slotAttendanceDetail() != null && !slotAttendanceDetail()?.isTakenAttendance.safe(
                        true
                    ))
                )
            }

            // Passing isActionSave true makes an offline save ask for confirmation first;
            // checkReviewPrompt is the completion.
            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                if (menuItem.itemId == R.id.action_save_att) {
                    saveClassAttendance(
                        slotAttendanceDetail(),
                        { checkReviewPrompt() }, true
                    )
                    return true
                }
                return false
            }
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }


    /**
     * Builds a popup from values stored as view tags on the tapped row: an optional author
     * section, then the instructors or coaches taken from the ICalendarUIModel in the row's main
     * tag. That main tag must be an ICalendarUIModel or the cast throws.
     */
    private fun displayMentorsSubstitutePopup(itemView: View) {
        val icon = itemView.getTag(com.elrafen.core.R.id.anchorMoreIndicator) as View?
        val tipView = itemView.getTag(com.elrafen.core.R.id.anchorView) as View?
        val authorTemp = itemView.getTag(com.elrafen.core.R.id.author) as Author?
        val itemPopup = LinearLayout(context)
        itemPopup.orientation = LinearLayout.VERTICAL

        // The author section appears only when the row carries an author tag, as a single option
        // with no icon.
        if (authorTemp != null) {
            val pNumberView = SimpleTextIconPopupView<SimpleTextIconOption>(requireContext())
            pNumberView.title = (
                UIHelper.getResourceString(com.elrafen.core.R.string.pracitce_author).uppercase(
                    Locale.getDefault()
                )
            )
            val created = SimpleTextIconOption(authorTemp.id, authorTemp.name, null)
            pNumberView.setItems(listOf(created))
            itemPopup.addView(pNumberView)
        }

        val iCalendarUIModel: ICalendarUIModel = itemView.tag as ICalendarUIModel
        // The mentor section and its 1 dp divider appear only when the mentor map is non-null and
        // non-empty.
        if (iCalendarUIModel.getModelMentorIdsName() != null && !iCalendarUIModel.getModelMentorIdsName().isEmpty()) {
            val divider = View(context)
            val height = UIHelper.dpToPixel(1).toInt()
            itemPopup.addView(
                divider,
                ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height
                )
            )
            divider.setBackgroundResource(com.elrafen.core.R.drawable.devider_item)
            val pMentorView = SimpleTextIconPopupView<SimpleTextIconOption>(requireContext())

            val listMentorTemp = ArrayList<SimpleTextIconOption>()
            for ((key, value) in iCalendarUIModel.getModelMentorIdsName()) {
                val isSubstitute = iCalendarUIModel.isSubstituteInstructor(key)
                // Each option gets a random id from Utils, and substitute instructors get the
                // replace icon so they stand out from regular ones.
                val option = SimpleTextIconOption(
                    Utils.getRandomInt(),
                    value,
                    if (isSubstitute) UIHelper.getDrawable(com.elrafen.core.R.drawable.ic_replace_black_medium) else null
                )
                listMentorTemp.add(option)
            }
            pMentorView.setItems(listMentorTemp)
            itemPopup.addView(pMentorView)
            // The section title depends on isPracticeType and is upper-cased in the default
            // locale, as the author title is.
            val title =
                if (iCalendarUIModel.isPracticeType) UIHelper.getResourceString(com.elrafen.core.R.string.pracitce_coaches) else UIHelper.getResourceString(
                    com.elrafen.core.R.string.pracitce_instructor
                )
            pMentorView.title = title.uppercase(Locale.getDefault())
        }

        itemPopup.setBackgroundColor(
            UIHelper.getResourceColor(
                com.elrafen.core.R.color.primary_white_background
            )
        )

        // Anchored at the row's more-indicator view when that tag is set, otherwise at the row
        // itself; height is capped at 250 dp and width follows the shared popup ratio.
        ODSimplePopup.newInstance(context)
            .setEmbebedContainer(true)
            .setMaxHeight(UIHelper.dpToPixel(250).toInt())
            .setWidthRatioScreen(Constants.POPUP_RATIO_WIDTH)
            .setAnchorGravity(Gravity.CENTER).show(
                itemPopup,
                icon ?: itemView, 0, 0
            )
    }

    /**
     * Missing arguments or a missing key both give false.
     */
    override fun readArguments() {
        super.readArguments()
        isAttendanceHistory =
            arguments?.getBoolean("AttendanceHistoryView", false).safe(false)
    }

    /**
     * Dispatches row actions by event key; every branch returns after its handler, so each event
     * reaches one handler. With the default thread mode the handler runs on the posting thread,
     * and a hidden fragment ignores all events.
     */
    @Subscribe
    open fun onEvent(event: AttendanceDetailEvent<*>) {
        if (hidden) return
        // extraData tells whether the selection also held attendees whose status was not offered;
        // it only decides whether a toast appears after the bulk change.
        if (event.isMe("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED")) {
            val attendeeTemps: List<Attendee?>? = event.attendees as List<Attendee?>?
            val hasUnavailable = event.extraData as Boolean?
            changeAttendanceStatuses(attendeeTemps, hasUnavailable.safe(false))
            return
        }
        if (event.isMe("ON_MESSAGE_TO_ATTENDEES")) {
            @Suppress("UNCHECKED_CAST")
            val attendees = event.attendees as? List<IAttendeeUIViewModel>
            detailViewModel.sendMessageToAttendees(attendees ?: emptyList())
            return
        }
        if (event.isMe("ON_NOTE_TO_ATTENDEES")) {
            val attendees: List<Attendee?>? = event.attendees as List<Attendee?>?
            sendNoteToAttendees(attendees ?: emptyList())
            return
        }
        // The unchecked cast requires every element to be an Attendee.
        if (event.isMe("ON_REMOVE_VISITOR")) {
            val attendees: List<Attendee> = event.attendees as List<Attendee>
            onVisitorsRemoved(attendees)
            return
        }
        if (event.isMe("ON_ATTENDEE_STATUS_CHANGED")) {
            val attendee = event.attendee as Attendee?
            val state = event.extraData as IAttendanceState?
            onSwimmerAttendanceTypeChanged(attendee, state)
            return
        }
        // extraData selects bulk assignment and falls back to false; the event's own permission is
        // combined with the view model's in openSkillSetDialog.
        if (event.isMe("ON_UPDATE_SKILLS")) {
            val bunchSkills = (event.extraData as Boolean?).safe(false)
            val mainAttendee = event.attendee as IAttendeeUIViewModel?
            val attendeeTemps = event.attendees as List<IAttendeeUIViewModel>?

            openSkillSetDialog(
                bunchSkills,
                mainAttendee,
                attendeeTemps ?: emptyList(),
                event.isCanAssignSkills
            )
            return
        }
        if (event.isMe("ON_ADD_ATTENDEE")) {
            openAddStudentsDialog()
            return
        }
        if (event.isMe("ON_ATTENDEES_PICKED_UP")) {
            val students: List<Student>? = event.attendees as List<Student>?
            onStudentsAdded(students ?: emptyList())
            return
        }
        if (event.isMe("ON_SKILLS_ASSIGNED")) {
            val assignedSkills = event.extraData as Map<Attendee, List<Int>>?
            onSkillsUpdated(assignedSkills ?: emptyMap())
            return
        }
        // Adds the make-up member to the live attendance and marks it changed, but does not rebind
        // the list here.
        if (event.isMe("ON_MAKEUPS_STUDENT_ADDED")) {
            slotAttendanceDetail()?.addMakeupMemberToAttendanceList(event.attendee as Attendee?)
            onAttendanceInfoChanged()
            return
        }
        if (event.isMe("ON_ATTENDEE_CAMERA")) {
            val attendee = event.attendee as IAttendeeUIViewModel?
            val students: List<IAttendeeUIViewModel>? =
                event.attendees as List<IAttendeeUIViewModel>?

            openAttendeeCamera(attendee, students ?: emptyList())
            return
        }
        // The offline warning is shown only while the fragment is visible; the callback records
        // that the user chose to continue offline.
        if (event.isMe("INTERNET_DISCONNECTED")) {
            if (isVisible) {
                DialogHelper.displayWarningDialog(
                    requireContext(),
                    UIHelper.getResourceString(R.string.offline_attendance_title_dlg_mode),
                    UIHelper.getResourceString(R.string.offline_attendance_message_dlg_detail_mode),
                ) {
                    AnalyticsService.trackAction("Attendance", "continueOffline")
                }
            }
            return
        }

        // A Boolean extraData changes the sort direction only, while any other value, null
        // included, opens the field picker.
        if (event.isMe("ON_START_SORT")) {
            val isDes = event.extraData
            if ((isDes) is Boolean) {
                onChangedSortAttendeesOrder(isDes.safe(false))
            } else {
                onChangedSortAttendeesField()
            }
            return
        }
        if (event.isMe("ON_VIEW_QUESTION")) {
            openQuestions()
        }
    }

    /**
     * Passes null for the field together with the new direction.
     */
    private fun onChangedSortAttendeesOrder(isDes: Boolean) {
        detailViewModel.setSorter(null, isDes)
    }

    /**
     * Does nothing when the sorter button is absent; a picked item sets the field and passes null
     * for the direction.
     */
    private fun onChangedSortAttendeesField() {
        val btnSort = binding.classAttendanceView.btnSorter ?: return

        SelectionHelpers.showSelectionListView(
            requireContext(),
            btnSort as View,
            "Sorting by".uppercase(Locale.getDefault()),
            detailViewModel.makeSorterItems(),
            detailViewModel.selectedSorterItem,
            1.0f, 0
        ) {
            detailViewModel.setSorter(it?.key, null)
        }
    }

    /**
     * Runs on the main thread; for a sizing request it opens the costume sizing wizard for that
     * one attendee, and the result comes back through sizingWizardLauncher into
     * refreshView(attendee).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(eventBus: CostumeEventBus) {
        if (eventBus.isMe("COSTUME_SIZING_ATTENDANCE")) {
            val attendee = eventBus.data as Attendee?
            attendee?.let {
                val studentIds = arrayListOf(attendee.memberId)
                sizingWizardLauncher?.launch(
                    CostumeRouter.createSizingWizardIntent(
                        requireContext(),
                        UIObjectList(attendee.memberId, studentIds), attendee, false
                    )
                )
                // The reported count is the size of studentIds, which always holds one id here.
                CoreAppService.getInstance()
                    .sendGoogleAnalyticsActionTracking("Attendance", "add_sizes", "", studentIds.size.toLong())
            }
        }
    }

    /**
     * Marks the attendance as edited; saveClassAttendanceOffline sets the same value back to false
     * after caching.
     */
    internal fun onAttendanceInfoChanged() {
        detailViewModel.onAttendanceChanged.value = true
    }

    /**
     * Opens the bulk status picker for the chosen attendees; a null or empty list returns without
     * a dialog.
     */
    private fun changeAttendanceStatuses(
        attendeeTemps: List<Attendee?>?,
        hasUnavailable: Boolean
    ) {
        if (attendeeTemps == null || attendeeTemps.isEmpty()) return
        val attStatusDialog = BulkAttendanceStatusDialog()
        // Only make-up members selected: restrict to the attend states
        val hasMakeup: Attendee? = attendeeTemps.firstOrNull { it?.isVisitor == false }
        attStatusDialog.attendanceTypes = (
            if (hasMakeup == null) CoreClassDataManager.getAttendState(
                CoreClassDataManager.getAllAttendancesState()
            ) else CoreClassDataManager.getAllAttendancesState()
        )

        // A null choice returns false without changing anything. A non-attendance status is
        // refused if any selected attendee is a visitor: for example, one regular member and one
        // visitor set to a non-attendance status shows the info dialog and changes neither.
        // Elements are assumed non-null here.
        attStatusDialog.listener = BulkAttendanceStatusDialog.BulkAttendanceStatusDialogListener setListener@{ attendanceType ->
            if (attendanceType == null) return@setListener false
            for (attendee in attendeeTemps) {
                if (!attendanceType.isAttendance && attendee!!.isVisitor) {
                    DialogHelper.displayInfoDialog(
                        activity,
                        "Unable to set Unavailable status to make-up members"
                    )
                    return@setListener false
                }
            }


            // Applies the status to all selected attendees, flags the change, then rebinds from
            // the raw slot data rather than the sorted display model.
            detailViewModel.updateAttendanceState(
                attendeeTemps,
                attendanceType
            )
            onAttendanceInfoChanged()
            cleanRefreshView()
            if (hasUnavailable) {
                UIUtil.toast(
                    context,
                    UIHelper.getResourceString(R.string.message_info_change_status_other_attendees)
                )
            }
            true
        }
        // The dialog is shown only while the fragment has an activity and its fragment manager.
        if (activity?.supportFragmentManager != null) {
            attStatusDialog.show(
                requireActivity().supportFragmentManager,
                attStatusDialog.javaClass.name
            )
        }
    }

    /**
     * Applies one note text to every chosen attendee once the notes dialog is confirmed;
     * cancelling leaves the data untouched.
     */
    private fun sendNoteToAttendees(attendees: List<Attendee?>) {

        DialogHelper.displayPickNotesDialog(
            activity,
            UIHelper.getResourceString(R.string.label_edit_student_note),
            object : PickNotesDialog.PickNotesDialogListener {
                override fun onDoneButtonClicked(notes: String?) {


                    // Finds each attendee in the slot's attendanceList with indexOf, which uses
                    // equals, and writes the note on the list's own element; attendees not found,
                    // or a missing slot, are skipped.
                    for (item in attendees) {
                        val itemIndex: Int =
                            (if (slotAttendanceDetail() != null && slotAttendanceDetail()?.attendanceList != null) slotAttendanceDetail()?.attendanceList?.indexOf(
                                item
                            ) else -1) ?: -1
                        if (itemIndex < 0) continue
                        val currentAttendee = slotAttendanceDetail()?.attendanceList?.get(itemIndex)
                        currentAttendee?.setNote(notes)
                    }
                    // The analytics value is the slot's total attendance count, or 0 when that is
                    // unknown.
                    CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
                        "attendance",
                        "class_notes",
                        "",
                        slotAttendanceDetail()?.totalAttendances?.toLong() ?: 0L
                    )

                    onAttendanceInfoChanged()
                    refreshView()
                }

                override fun onCancelButtonClicked() {}
            })
    }

    /**
     * Removes visitors from the slot. Those that were make-up members in the original attendance
     * get their make-up back: for example, makeups 2 becomes 3, they are flagged as under make-up
     * and put back in the current make-up list. The cast requires the original attendance to be a
     * SlotInstanceAttendance.
     */
    private fun onVisitorsRemoved(attendeeList: List<Attendee>) {
        val originalList = (originalClassAttendance as SlotInstanceAttendance).makeupMembers
        for (student in attendeeList) {
            if (originalList?.contains(student) == true) {
                student.setMakeups(student.makeups + 1)
                student.setUnderMakeUp(true)
                slotAttendanceDetail()?.makeupMembers?.add(student)
            }
            // Every passed attendee is removed from attendees, whether or not it was a make-up
            // member.
            slotAttendanceDetail()?.attendees?.remove(student)
        }
        onAttendanceInfoChanged()
        refreshView()
    }

    override fun onStart() {
        super.onStart()
        // Rebinds the sorter list on every start so the view matches the view model after
        // returning from another screen.
        binding.classAttendanceView.setSorter(detailViewModel.attendeeSorters)
    }

    /**
     * Applies one attendee's new status. A null status returns before the display info is
     * refreshed; an attendee not found in attendanceList skips the update but still refreshes the
     * display info.
     */
    protected fun onSwimmerAttendanceTypeChanged(attendee: Attendee?, type: IAttendanceState?) {
        if (type == null) return
        val index =
            if (slotAttendanceDetail() != null && slotAttendanceDetail()?.attendanceList != null) slotAttendanceDetail()?.attendanceList?.indexOf(
                attendee
            ) else -1
        if (index != null) {
            if (index >= 0) {
                // The list's own element is updated and passed to refreshView, so only that row is
                // rebound when the adapter holds it.
                val currentAttendee =
                    slotAttendanceDetail()?.attendanceList?.get(index) ?: return
                detailViewModel.updateAttendanceState(
                    listOf(currentAttendee),
                    type
                )
                onAttendanceInfoChanged()
                refreshView(currentAttendee)
            }
        }
        binding.classAttendanceView.showAttendanceDisplayInfo()
    }

    /**
     * Skips rebinding while the fragment is not visible or is detached, since refreshView needs
     * the binding.
     */
    private fun onSlotInstanceAttendancesLoaded() {
        if (!isVisible || context == null) return
        refreshView()
    }

    /**
     * Starts a load only when the fragment is attached and an attendance was given; the result
     * reaches displayAttendanceUIDetailView or the failure observers.
     */
    private fun loadSlotInstanceAttendances(classAttendance: ClassAttendance?) {
        if (!isAdded || context == null || classAttendance == null) return
        detailViewModel.loadSlotInstanceAttendances(
            true,
            classAttendance as BaseCalendarAttendance
        )
    }

    /**
     * Shows the generic load-error dialog unless one is already showing; it cannot be dismissed by
     * tapping outside, and its button triggers a back press.
     */
    private fun runIfErrorData() {
        if (dialog == null || dialog?.isShowing.safe(true).not()) {
            dialog = GuiUtil.showErrorDialog(
                context,
                UIHelper.getResourceString(R.string.message_cannot_load_data_from_server)
            ) {
                activity?.onBackPressed()
            }
            dialog?.setCanceledOnTouchOutside(false)
        }
    }

    /**
     * Updates a single row when the list adapter is a ClassAttendeeAdapter and already holds an
     * equal attendee: for example, a match at position 3 replaces element 3 with the passed
     * instance and notifies only that item. A null attendee, no adapter, another adapter type or
     * no match rebuilds the whole list.
     */
    private fun refreshView(attendee: Attendee?) {
        var needToRefreshAll = (attendee == null)
        if (attendee != null) {
            val listView = binding.classAttendanceView.listView
            if (listView != null && listView.adapter != null) {
                val adapter = listView.adapter as CommonAttendanceDetailMembersAdapter
                if (adapter is ClassAttendeeAdapter) {
                    val lAttendance =
                        adapter.getAllAttendees() as MutableList<IAttendeeUIViewModel>
                    val position = lAttendance.indexOf(attendee)
                    if (position >= 0) {
                        lAttendance[position] = attendee
                        adapter.notifyItemChanged(position)
                        needToRefreshAll = false
                    }
                }
            }
        }
        if (needToRefreshAll) {
            refreshView()
        }
    }

    /**
     * Rebinds the sorted display model while keeping the scroll position: the layout manager state
     * is saved before binding and restored in a posted task, so the restore runs after the rebind
     * rather than being overwritten by it.
     */
    internal fun refreshView() {
        val listView = binding.classAttendanceView.listView
        val currentState = listView?.layoutManager?.onSaveInstanceState()
        val displayModel = detailViewModel.displayAttendanceModel
        binding.classAttendanceView.setAttendanceModel(
            displayModel,
            isAttendanceHistory
        )
        if (currentState != null) {
            listView?.post {
                listView.layoutManager?.onRestoreInstanceState(currentState)
            }
        }
    }

    /**
     * Binds the raw slot attendance instead of the display model and keeps no scroll state, so the
     * list starts again from the top.
     */
    private fun cleanRefreshView() {
        binding.classAttendanceView.setAttendanceModel(
            slotAttendanceDetail(), isAttendanceHistory
        )
    }

    /**
     * Passes the current slot attendance, serialized, to the add-students dialog.
     */
    private fun openAddStudentsDialog() {
        val data = Bundle()
        data.putSerializable("KEY_CLASS_ATTENDANCE", slotAttendanceDetail())
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context, data,
            "AddStudents", ClassAttendanceAddStudentsFragment::class.java
        )
    }

    /**
     * Opens the skills dialog. It is view-only when either the event or the view model forbids
     * assigning, and students whose assignment is disabled for this class id are left out; the id
     * is 0 when no slot is loaded. Every listed student must be an Attendee for the cast to hold.
     */
    private fun openSkillSetDialog(
        isBunchAssign: Boolean,
        student: IAttendeeUIViewModel?,
        listStudents: List<IAttendeeUIViewModel>,
        canAssignSkills: Boolean
    ) {
        val data = Bundle()
        data.putBoolean("BunchSkills", isBunchAssign)
        if (slotAttendanceDetail() != null) {
            data.putSerializable("ClassInfo", slotAttendanceDetail())
        }
        data.putBoolean("AttendanceHistoryView", isAttendanceHistory)
        data.putBoolean("ViewOnly", !canAssignSkills || !detailViewModel.canAssignSkills)
        val students = ArrayList<Attendee>()
        for (i in listStudents.indices) {
            val item = listStudents[i] as Attendee

            if (item.isAssigningSkillDisabled(slotAttendanceDetail()?.classId ?: 0).safe(false)
                    .not()
            ) {
                students.add(item)
            }
        }

        val mainAttendee = student
        data.putSerializable(
            "SelectedStudents",
            UIObjectList(mainAttendee, students as List<IAttendeeUIViewModel>)
        )
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context,
            data,
            "Select Skills",
            ClassAttendanceSkillsFragment::class.java
        )
    }

    /**
     * Turns each picked student into an attendee of this slot: state 1, the slot's instance id,
     * and one make-up used if any remain, so makeups 2 becomes 1 while 0 stays 0. Elements must be
     * non-null.
     */
    private fun onStudentsAdded(students: List<Student?>) {
        for (student in students) {
            val attendee = student!!.toAttendee(slotAttendanceDetail()?.classId ?: 0)
            attendee.setState(1)
            attendee.setSlotInstanceId(slotAttendanceDetail()?.modelInstanceId ?: 0)
            if (attendee.makeups > 0) {
                attendee.makeups = attendee.makeups - 1
            }
            slotAttendanceDetail()?.attendees?.add(attendee)
            detailViewModel.updateBasicInfoMemberFromAttendee(attendee)
        }
        // After all students are added the change is flagged and question availability is checked
        // again, because the new members may have questions.
        onAttendanceInfoChanged()
        detailViewModel.recheckQuestionsExisting()
        refreshView()

    }

    /**
     * Uses the same indexOf lookup as sendNoteToAttendees, so keys missing from attendanceList are
     * skipped and only the list's own elements receive the passed skill ids.
     */
    private fun onSkillsUpdated(assignedSkills: Map<Attendee, List<Int>?>) {
        for ((key, value) in assignedSkills) {
            val itemIndex =
                (if (slotAttendanceDetail() != null && slotAttendanceDetail()?.attendanceList != null) slotAttendanceDetail()?.attendanceList?.indexOf(
                    key
                ) else -1) ?: -1
            if (itemIndex < 0) continue
            val currentAttendee = slotAttendanceDetail()?.attendanceList?.get(itemIndex)
            currentAttendee?.setPassedSkills(value)
        }
        onAttendanceInfoChanged()
        refreshView()
    }

    /**
     * Starts video recording for the given students; the first argument is not used here.
     */
    private fun openAttendeeCamera(student: IAttendeeUIViewModel?, students: List<IAttendeeUIViewModel>) {
        val studentIds = IntArray(students.size)
        for (i in students.indices) {
            studentIds[i] = students[i].memberId
        }
        // select swimmers in upload video UI
        val visibilities = LocalDataManager.getInstance().selectOptions?.visibility ?: emptyList()
        // The default visibility is the first option whose lower-cased name contains "swimmers" or
        // "members"; -1 when none matches or no options are loaded.
        var defaultValue = -1
        for (visibility in visibilities) {
            if (visibility.name.lowercase(Locale.getDefault())
                    .contains("swimmers") || visibility.name.lowercase(Locale.getDefault())
                    .contains("members")
            ) {
                defaultValue = visibility.id
                break
            }
        }
        // Class details are prefilled only when the current attendance is a ClassAttendance;
        // otherwise an empty bundle is passed.
        val data = Bundle()
        if (detailViewModel.attendance is ClassAttendance) {
            // prefill info of the class
            val videoInfo = ClassVideoInfo()
            videoInfo.id = (detailViewModel.attendance as ClassAttendance).classId
            videoInfo.className = detailViewModel.attendance?.modelTitle
            data.putSerializable(VideoEditor.CLASS_VIDEO_INFO_KEY, videoInfo)
        }
        VideoProducerFragment.startRecordVideoIntent(
            context, VideoType.Classes, studentIds, defaultValue, data
        )
        CoreAppService.getInstance()
            .sendGoogleAnalyticsActionTracking("attendance", "add_video", "", students.size.toLong())
    }

    /**
     * Caches the attendance for a later upload. On a first save it is marked taken and its total
     * set to the attendee count, for example 12 attendees gives 12. Then the practice list is
     * asked to reload, the changed flag is cleared and action runs.
     */
    private fun saveClassAttendanceOffline(
        slotInstanceAttendance: SlotInstanceAttendance,
        action: Runnable?
    ) {
        if (!slotInstanceAttendance.isTakenAttendance) {
            slotInstanceAttendance.isTakenAttendance = true
            slotInstanceAttendance.totalAttendances = slotInstanceAttendance.attendees.size
        }
        DataManagerFactory.getOfflineService()
            .cacheOfflineAttendance(slotInstanceAttendance as ICalendarUIModel)
        EventBus.getDefault().post(MessageEvent("load_practice_list"))
        UIUtil.toast(context, "Attendance is saved offline successfully")
        detailViewModel.onAttendanceChanged.value = false
        action?.run()
    }

    /**
     * Saves the attendance. A null slot or one without attendees shows a warning and saves
     * nothing. Without a usable network, and only when offline attendance is enabled, the
     * attendance is cached, after a prompt when the user pressed save. Otherwise the save goes to
     * the view model.
     */
    private fun saveClassAttendance(
        slotInstanceAttendance: SlotInstanceAttendance?,
        action: Runnable?,
        isActionSave: Boolean
    ) {
        if (slotInstanceAttendance == null || slotInstanceAttendance.attendees.isNullOrEmpty()) {
            DialogHelper.displayWarningDialog(activity, "There is no students in this attendance! ")
            return
        }
        if (ConnectionManager.hasUsableNetworkConnection().not() && CoreAppService.getInstance().isEnableOfflineAttendance) {
            // User has not network when save class attendance
            if (isActionSave) {
                // Prompt dialog only for user save button click
                DialogHelper.displayConfirmDialog(
                    activity,
                    "Offline Attendance",
                    "Do you want to save this attendance?",
                    "Save",
                    "No",
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            saveClassAttendanceOffline(slotInstanceAttendance, action)
                        }

                        // Declining the offline save still runs the pending action; with no action
                        // the whole activity is finished.
                        override fun onCancelButtonClicked() {
                            if (action != null) {
                                action.run()
                            } else {
                                activity?.finish()
                            }
                        }
                    })
            } else {
                saveClassAttendanceOffline(slotInstanceAttendance, action)
            }
            return
        }
        // Reports "saveEdit" when the slot already has an instance id above 0, otherwise
        // "saveNew", with the count of all attendees as the value.
        CoreAppService.getInstance().sendGoogleAnalyticsActionTracking(
            "Attendance",
            if (slotInstanceAttendance.modelInstanceId > 0) "saveEdit" else "saveNew",
            "",
            slotInstanceAttendance.allAttendees.size.toLong()
        )
        // On this path action is not run here; the view model performs the save with the given
        // progress message.
        detailViewModel.saveClassAttendance(UIHelper.getResourceString(R.string.message_saving_data))
    }

    /**
     * Opens member questions for the current attendees with a single target id; it does nothing
     * when detached or when there are no attendees.
     */
    private fun openQuestions() {
        val currentAttendees = detailViewModel.attendeeMembers
        context?.let {
            if (CollectionUtils.isNotEmpty(currentAttendees)) {
                val targetId = ArrayList<Long>()
                targetId.add(detailViewModel.attendanceTargetId)
                NavCommonRoute.openMembersQuestions(
                    requireContext(), currentAttendees, targetId, QUESTION_AUDIENCE.CLASS
                )
            }
        }
    }

    /**
     * Consumes the back press while there are unsaved changes and shows the save prompt, which
     * leaves through quitFragment; otherwise the base class decides.
     */
    override fun handleBackPressed(): Boolean {
        if (detailViewModel.isAttendanceChanged) {
            confirmSaveBeforeQuit {
                quitFragment()
            }
            return true
        }

        return super.handleBackPressed()
    }

    /**
     * Shows the save prompt when there are unsaved changes and returns true in that case, so
     * callers should let the prompt run action instead of running it themselves.
     */
    fun checkUnsavedData(action: Runnable): Boolean {
        if (detailViewModel.isAttendanceChanged) {
            confirmSaveBeforeQuit {
                action.run()
            }
        }
        return detailViewModel.isAttendanceChanged
    }

    /**
     * The same three choices as prepareToNavigate, but with the leave-class message and without
     * checking that a slot is loaded.
     */
    fun confirmSaveBeforeQuit(action: Runnable) {
        GuiUtil.askAndExecute(
            context,
            UIHelper.getResourceString(R.string.message_confirm_leaving_class_attendance),
            UIHelper.getResourceString(R.string.label_save),
            UIHelper.getResourceString(R.string.label_cancel),
            UIHelper.getResourceString(R.string.label_discard),
            { saveClassAttendance(slotAttendanceDetail(), { action.run() }, false) },
            null,
            { action.run() },
            null,
            null,
            null,
            "Save Attendance?"
        )
    }

    /**
     * The cast throws ClassCastException for a non-null model that is not a ClassAttendance; a
     * null model leads loadSlotInstanceAttendances to return without loading.
     */
    fun checkPendingAttendanceInternal(attendanceUIModel: IAttendanceUIViewModel?) {
        loadSlotInstanceAttendances(attendanceUIModel as ClassAttendance?)
    }

    /**
     * Fills the header only when both the loaded slot and the header view exist.
     */
    protected fun displayClassAttendanceInfo() {
        if (slotAttendanceDetail() != null && headerView != null) {
            headerView?.onShow(slotAttendanceDetail()!!)
        }
    }

    /**
     * Wires the view model's outputs to the UI while the view lives: load errors, offline load
     * failure, sorter changes and question availability.
     */
    override fun observeViewModel(baseViewModel: BaseViewModel) {
        super.observeViewModel(baseViewModel)

        detailViewModel.onLoadAttendanceFailed.observe(
            viewLifecycleOwner
        ) {
            // A non-empty message is shown as given, unless an error dialog is already visible; an
            // empty or null message falls back to the generic text in runIfErrorData.
            if (!TextUtils.isEmpty(it)) {
                if (dialog == null || dialog?.isShowing.safe(true).not()) {
                    dialog = GuiUtil.showErrorDialog(
                        context, it
                    ) { activity?.onBackPressed() }
                }
            } else {
                runIfErrorData()
            }
        }

        detailViewModel.onLoadOfflineAttendanceFailed.observe(
            viewLifecycleOwner
        ) {
            // An offline load failure ends the screen after the no-connection dialog is shown.
            DialogHelper.displayNoConnectionDlg(context)
            activity?.finish()
        }

        detailViewModel.onSorterChanged.observe(viewLifecycleOwner) {
            if (it == null) return@observe
            // The view's sort state takes a descending flag, so isAsc is inverted before binding;
            // the list is then rebound in the new order.
            binding.classAttendanceView.bindingSortState(it.key, !it.isAsc)
            refreshView()
        }

        detailViewModel.onQuestionExist.observe(viewLifecycleOwner) {
            binding.classAttendanceView.updateViewQuestionState(detailViewModel.canViewQuestions)
        }
    }

    /**
     * Opens message type selection only while attached and when at least one student id is given.
     */
    override fun showMessageDialog(selectedStudentIds: List<Long>?) {
        activity?.let {
            if (!selectedStudentIds.isNullOrEmpty()) {
                NavMessageRouter.displayMessageTypeSelection(
                    requireActivity(),
                    selectedStudentIds,
                    true,
                    MessageSenderSource.Attendance_Attendee
                )
            }
        }
    }

    override fun onDestroyView() {
        // Clearing the binding before super makes the binding getter fail fast if anything touches
        // it after the view is destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onDestroy() {
        // Leaves the event bus registered in onCreate; it must happen before the fragment is gone
        // or the bus keeps a reference to it.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    /**
     * Called when a load finishes: rebinds the list when visible, then fills the header from the
     * loaded slot.
     */
    override fun displayAttendanceUIDetailView(attendanceUIModel: IAttendanceUIViewModel) {
        onSlotInstanceAttendancesLoaded()
        if (slotAttendanceDetail() != null && headerView != null) {
            headerView?.onShow(slotAttendanceDetail()!!)
        }
    }

    /**
     * Leaves through the current activity's backToParent with an empty bundle instead of popping
     * this fragment directly.
     */
    override fun quitFragment() {
        CoreAppService.getInstance().currentActivity?.backToParent(
            0,
            0,
            Bundle()
        )
    }
}
