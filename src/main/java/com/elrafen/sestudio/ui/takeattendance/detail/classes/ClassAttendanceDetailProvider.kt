/*
 * Builds the attendance-detail screen for a class slot and turns taps on the list, the sort button
 * and the toolbar into events posted on the default EventBus. The current selection lives in the
 * base class's selectedAttendees. Each toolbar action first passes that selection through a
 * validate method, which copies the attendees the action may apply to into availableAttendees.
 * When some attendees are left out, it asks for confirmation, or shows a warning when none remain.
 * The action's job then reads availableAttendees, posts its event and clears the list.
 * slotAttendance views the base attendanceModel as a SlotInstanceAttendance and is null for any
 * other model.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.rits.cloning.Cloner
import com.elrafen.attendance.AttendeeSorter
import com.elrafen.attendance.model.Attendee
import com.elrafen.core.CoreAppService
import com.elrafen.core.entities.SlotInstanceAttendance
import com.elrafen.core.utilities.CollectionUtils
import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.gomotion.R
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider
import com.elrafen.ondeck.ui.views.SimpleSortPopupView
import com.elrafen.ondeck.ui.widgets.ODSortButton
import com.elrafen.ondeck.utilities.Utils
import com.elrafen.sestudio.ui.views.providers.ClassAttendanceDetailSummaryView
import com.vn.daltenor.commons.UIUtil

import org.greenrobot.eventbus.EventBus

/**
 * Class-slot view provider. The adapter, summary view and toolbar items are chosen here, while
 * list state and selection come from BasePracticeAttendanceDetailViewProvider.
 */
class ClassAttendanceDetailProvider: BasePracticeAttendanceDetailViewProvider() {
    var btnSort: ODSortButton? = null
    var btnViewQuestion: Button? = null
    private var ltSortAction: SimpleSortPopupView? = null
    private var sorters: List<AttendeeSorter<Attendee>>? = null
    var tvStateLabel: TextView? = null
    /**
     * Holds the subset of the selection that the current toolbar action applies to. A validate
     * method fills it, and the job it runs reads it and then empties it. Some validators clear
     * this list in place and others replace it with a new list.
     */
    var availableAttendees: MutableList<IAttendeeUIViewModel> = arrayListOf()
    /**
     * Used by addMakeupsMember to deep-clone an attendee before changing it, so the attendee the
     * adapter already holds is not altered.
     */
    private val cloner: Cloner = Cloner.standard();

    override fun bindUIControls(context: Context, container: ViewGroup) {

        // super runs first so that chkSelectAll and btnAdd are bound before they are hidden.
        // onAttendanceShown can make them visible again.
        super.bindUIControls(context, container)
        UIHelper.setVisible(this.chkSelectAll, false)
        UIHelper.setVisible(this.btnAdd, false)
        this.btnSort = container.findViewById(R.id.btnSort)
        this.btnViewQuestion = container.findViewById(R.id.btnViewQuestion)
        this.tvStateLabel = container.findViewById(R.id.tvStateLabel)
        setupListeners(container)
    }

    private fun setupListeners(container: ViewGroup) {
        //show sort option
        this.btnSort?.setListener(object : ODSortButton.SortButtonListener {
            // The descending flag is read back from the button rather than taken from the
            // parameter, and is sent as the event's extraData.
            override fun onOrderChanged(isDescendingOrder: Boolean) {
                var event = AttendanceDetailEvent<Any>("ON_START_SORT")
                event.extraData = this@ClassAttendanceDetailProvider.btnSort?.isDescendingOrder.safe()
                EventBus.getDefault().post(event)
            }

            // A plain click posts the same sort event without extraData, which lets receivers tell
            // a click apart from an order change.
            override fun onButtonClicked() {

                var event = AttendanceDetailEvent<Any>("ON_START_SORT")
                EventBus.getDefault().post(event)
            }
        });

        this.btnViewQuestion?.setOnClickListener {
            var event = AttendanceDetailEvent<Any>("ON_VIEW_QUESTION")
            EventBus.getDefault().post(event)
        }
    }

    override fun setDataToView(data: Bundle?) {
        super.setDataToView(data)
    }

    override fun getViewResourceId(): Int {
        return R.layout.class_attendance_detail_view
    }

    /**
     * The summary view fills the container's width and wraps its content's height. searchMember
     * later fills it with totals from slotAttendance.
     */
    override fun initSummaryLayout(context: Context, summaryContainer: FrameLayout) {
        summaryView = ClassAttendanceDetailSummaryView(context)
        var params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        summaryContainer.addView(this.summaryView, params)
    }

    /**
    set action list for each mode of attendance detail.
     */
    override fun getToolbarActionItems(): MutableList<MsToolBar.ActionItem> {
        //Message item
        val messageActionItem = MsToolBar.ActionItem(R.string.label_message, R.drawable.message_icon);
        // Messaging does no filtering. It sends the first selected attendee as the primary target
        // and the whole selection as the list.
        messageActionItem.clickHandler = Runnable {
            val event = AttendanceDetailEvent("ON_MESSAGE_TO_ATTENDEES", this.selectedAttendees[0], this.selectedAttendees)
            EventBus.getDefault().post(event)
        }

        val attendActionItem = MsToolBar.ActionItem(R.string.label_tab_attend, R.drawable.icn_attendance);
        attendActionItem.clickHandler = Runnable {
            // Makeup attendees are filtered out first. The job may run later, from the confirm
            // dialog's OK callback.
            this.validateChangingAttendanceStatus(selectedAttendees) {
                if (availableAttendees.isNotEmpty()) {
                    val event = AttendanceDetailEvent("ON_MULTIPLE_ATTENDEE_STATUS_CHANGED", availableAttendees[0], availableAttendees)
                    // True when some selected attendees were left out. For example, with 3
                    // selected and 1 under makeup, 2 remain and extraData is true.
                    event.extraData = availableAttendees.size != selectedAttendees.size
                    EventBus.getDefault().post(event)
                    // Cleared after posting so the next action starts with no leftover attendees.
                    availableAttendees.clear()
                } else {
                    // Reached when the filtered list is empty even though the validator let the
                    // job run.
                    UIUtil.toast(context, UIHelper.getResourceString(context, R.string.message_info_change_status_incomplete));
                }
            }
        }
        val addNoteActionItem = MsToolBar.ActionItem(R.string.label_button_note, R.drawable.notes_icon)
        addNoteActionItem.clickHandler = Runnable {
            // Attendees whose notes are disabled for this class are excluded before the note event
            // is built.
            validateTakeNotesSwimmers(selectedAttendees) {
                val event = AttendanceDetailEvent("ON_NOTE_TO_ATTENDEES", availableAttendees[0], availableAttendees)
                EventBus.getDefault().post(event)
                availableAttendees.clear()
            }
        }
        val removeActionItem = MsToolBar.ActionItem(R.string.label_remove, R.drawable.trash_icon_white)
        removeActionItem.clickHandler = Runnable {
            validateRemovingSwimmers(this.selectedAttendees) {
                // When every selected attendee can be removed, the validator showed no dialog, so
                // confirmation is asked here. When some were excluded, the user already confirmed
                // in the validator's dialog, so removal goes ahead directly.
                if (availableAttendees.size == selectedAttendees.size) {
                    GuiUtil.askAndExecute(
                        context,
                        UIHelper.getResourceString(R.string.remove_swimmers_title),
                        UIHelper.getResourceString(R.string.remove_swimmers_msg) as CharSequence?,
                        UIHelper.getResourceString(R.string.label_remove),
                        UIHelper.getResourceString(R.string.label_cancel),
                        {
                            removeVisitorFromAttendanceList(availableAttendees)
                            availableAttendees.clear()
                        },
                        {});
                    // Returning here stops the direct removal below from also running; without it,
                    // removal would happen before the user answers.
                    return@validateRemovingSwimmers
                }
                removeVisitorFromAttendanceList(availableAttendees)
                availableAttendees.clear()
            }
        }

        //assign skills
        val assignSkillsActionItem = MsToolBar.ActionItem(R.string.label_skills, R.drawable.ic_assign_skill)
        assignSkillsActionItem.clickHandler = Runnable {
            // Attendees whose skill assignment is disabled for this class's id (0 when there is no
            // slot) are excluded.
            validateAssigningSwimmers(selectedAttendees) {
                var event: AttendanceDetailEvent<*>
                // With exactly one available attendee, the event carries every assignable attendee
                // in the slot and extraData is false, since 1 > 1 fails. With two or more, it
                // carries only the filtered attendees and extraData is true.
                if (availableAttendees.size == 1) {
                    event = AttendanceDetailEvent("ON_UPDATE_SKILLS", availableAttendees[0], getAssignableSwimmers())
                    event.extraData = availableAttendees.size > 1
                } else {
                    event = AttendanceDetailEvent("ON_UPDATE_SKILLS", availableAttendees[0], availableAttendees)
                    event.extraData = true
                }
                EventBus.getDefault().post(event)
                availableAttendees.clear()
            }
        }
        //record
        val recordActionItem = MsToolBar.ActionItem(R.string.label_record, R.drawable.sb_ic_camera_action)
        recordActionItem.clickHandler = Runnable {
            // Recording applies no filter, so every selected attendee is sent to the camera event.
            validateRecordingSwimmers(selectedAttendees) {
                val event = AttendanceDetailEvent("ON_ATTENDEE_CAMERA", availableAttendees[0], availableAttendees)
                EventBus.getDefault().post(event)
                availableAttendees.clear()
            }
        }

        val actionItems = mutableListOf<MsToolBar.ActionItem>()
        // An empty selection produces no toolbar actions, so every job above can rely on a
        // non-empty selection.
        if (selectedAttendees.isNotEmpty()) {

            // Attend and skills show only when at least one selected item is not a makeup
            // attendee.
            if (isNotAllMakeupAttendeesSelected())
                actionItems.add(attendActionItem)

            if (isNotAllMakeupAttendeesSelected())
                actionItems.add(assignSkillsActionItem)

            // Recording also needs the video access level, and it is hidden for attendance history
            // and in offline mode.
            if (ClassAccessLevelUtils.canRecordVideo() && !isAttendanceHistory && !isOfflineMode) {
                actionItems.add(recordActionItem)
            }

            if (!isOfflineMode) {
                // Messaging is offered only when the slot permits messaging members.
                if (slotAttendance?.isCanMessageToMembers.safe()) {
                    actionItems.add(messageActionItem)
                }

            }

            if (!isOfflineMode)
                actionItems.add(addNoteActionItem)

            // Removal needs at least one visitor in the selection, in addition to the online and
            // makeup checks.
            if (!isOfflineMode && selectedAttendees.any { it.isVisitor } && isNotAllMakeupAttendeesSelected())
                actionItems.add(removeActionItem)


        }


        return actionItems
    }

    override fun getAthleteAdapter(): CommonAttendanceDetailMembersAdapter {
        // Each call builds a new adapter that accepts every member id, carrying the history flag
        // and the current slot.
        val adapter = object : ClassAttendeeAdapter(context!!) {
            override fun accept(memberId: Int): Boolean {
                return true
            }

        }
        adapter.setAttendanceHistory(this.isAttendanceHistory)
        adapter.slotInstanceAttendance = slotAttendance
        return adapter;
    }

    /**
     * A member counts as available only when it is not null and is active.
     */
    override fun isSwimmerAvailable(member: Member?): Boolean {
        if (member == null) {
            return false
        }
        if (!member.isActive) {
            return false
        }
        return true
    }

    override fun initializeAdapter() {
        val provider = this
        adapter = getAthleteAdapter()

        // Routes adapter callbacks either into selection changes on this provider or into EventBus
        // events.
        adapter?.listener = (object : ClassAttendeeAdapter.ClassAttendeeAdapterListener {
            override fun onStudentStatusChanged(student: IAttendeeUIViewModel, classAttendance: IAttendanceState?) {
                val event = AttendanceDetailEvent("ON_ATTENDEE_STATUS_CHANGED", student, listOf(student))
                event.extraData = classAttendance
                EventBus.getDefault().post(event)

            }

            override fun onAddMakeUpStudent(student: IAttendeeUIViewModel) {
                provider.addMakeupsMember(student)
            }

            // Checking adds each given Attendee that is not already selected. Unchecking removes
            // every makeup member of the slot from the selection, not only the given students.
            override fun onAllMakeUpsCheckChanged(students: List<IAttendeeUIViewModel>, isChecked: Boolean) {
                if (isChecked) {
                    students.forEach {
                        if ((it is Attendee) && !selectedAttendees.contains(it))
                            selectedAttendees.add(it)
                    }
                } else {
                    val makeupMembers = slotAttendance?.makeupMembers ?: listOf<Attendee>()
                    makeupMembers.forEach {
                        selectedAttendees.remove(it);
                    }
                }
                // Runs after either branch so the saving state follows the new selection.
                this@ClassAttendanceDetailProvider.changeSavingStatus();
            }


            override fun onCameraClicked(student: IAttendeeUIViewModel) {
                val event = AttendanceDetailEvent("ON_ATTENDEE_CAMERA", student, listOf(student))
                EventBus.getDefault().post(event)
            }

            // Posts only the member id, not the attendee model.
            override fun onAthleteSelected(attendee: IAttendeeUIViewModel) {
                val event = AttendanceDetailEvent("ON_ATTENDEE_ID_SELECTED", attendee.getMemberId())
                EventBus.getDefault().post(event)
            }

            // Duplicates are skipped when checking. Unchecking any row also unticks select-all,
            // because the selection can no longer be complete.
            override fun onAthleteCheckChanged(attendee: IAttendeeUIViewModel, isChecked: Boolean) {
                if (isChecked) {
                    if (!selectedAttendees.contains(attendee)) {
                        selectedAttendees.add(attendee)
                    }
                } else {
                    this@ClassAttendanceDetailProvider.chkSelectAll?.isChecked = false;
                    selectedAttendees.remove(attendee)
                }
                this@ClassAttendanceDetailProvider.changeSavingStatus();
            }


            override fun onStudentSkillClicked(student: IAttendeeUIViewModel, canAssignSkill: Boolean) {

                // Sends every attendee in the adapter as the list, with extraData false and the
                // row's skill permission attached.
                val event = AttendanceDetailEvent("ON_UPDATE_SKILLS", student, adapter?.getAllAttendees())
                event.extraData = false
                event.setCanAssignSkills(canAssignSkill)
                EventBus.getDefault().post(event)
            }

            override fun onAthleteAttendanceTypeChanged(member: Member, type: IAttendanceState) {
            }
        })
    }


    /**
     * Searching rebuilds the selection, so it is cleared before filtering.
     */
    override fun searchMember(keywords: String) {
        selectedAttendees.clear()
        this.filterAttendee(keywords)
        // On the first search the adapter is created. On later searches, the filtered attendees
        // whose id or member id appears, as a string, in the adapter's selectedItems are selected
        // again, so ticked rows stay selected across searches.
        if(adapter == null) {
            initializeAdapter()
        }else {
            val selectedIds = adapter?.selectedItems
            selectedIds?.apply {
                for (member in filteredAttendees) {
                    if (selectedIds.contains(member.id.toString()) || selectedIds.contains(member.getMemberId().toString())) {
                        selectedAttendees.add(member)
                    }
                }
            }
            (adapter as ClassAttendeeAdapter).slotInstanceAttendance = slotAttendance
        }

        // The adapter is set up again and reattached on every search, so the offline flag, the
        // header state and the search keywords stay current.
        adapter?.isOfflineMode = this.isOfflineMode
        (adapter as? ClassAttendeeAdapter)?.setHeaderEnabled(canTakeAttendance())
        adapter?.keywords = keywords
        // The filtered attendees are grouped into the adapter's sections before the list is shown,
        // and the count label shows how many matched.
        adapter?.groupPracticeAttendances(filteredAttendees)
        lstSwimmers?.adapter = adapter
        txtCount?.text = filteredAttendees.size.toString()
        this.showHeaderTextCount(keywords, filteredAttendees.size)

        // The totals are shown only when the model is a class slot.
        slotAttendance?.let {
            summaryView?.displayTotalAttendance(it)
        }
        changeSavingStatus()
    }

    /**
     * The mentor ids come from the attendance model and feed the access-level check for instructor
     * classes.
     */
    private fun canTakeAttendance(): Boolean {
        val ids = Utils.intArray2List(attendanceModel?.modelMentorIds);
        val isAdminRole = ClassAccessLevelUtils.canTakeAttendanceOnInsClass(ids)
        // True only when the access check passes, the slot's makeup list is non-empty and the
        // screen is not offline. Without a slot, the makeup check does not enable it.
        return isAdminRole && this.slotAttendance?.makeupMembers?.isEmpty().safe(true) == false && !isOfflineMode
    }

    /**
     * The slot is posted as it is and may be null when the model is not a class slot.
     */
    override fun onSaveAttendance() {
        val event = AttendanceDetailEvent("ON_SAVE_ATTENDANCE", slotAttendance)
        EventBus.getDefault().post(event)
    }

    override fun onAddSwimmers() {
        var event = AttendanceDetailEvent<Any>("ON_ADD_ATTENDEE")
        EventBus.getDefault().post(event)
    }

    /**
     * The list must not be empty, because its first entry is sent as the event's primary attendee.
     */
    private fun removeVisitorFromAttendanceList(attendees: List<IAttendeeUIViewModel>) {

        var event =
            AttendanceDetailEvent("ON_REMOVE_VISITOR", attendees[0], attendees)
        EventBus.getDefault().post(event)
    }

    override fun onAttendanceShown() {
        super.onAttendanceShown()
        // Both checks call getAthleteAdapter, so they query newly built adapters rather than the
        // installed one.
        this.chkSelectAll?.visibility = if (getAthleteAdapter().isAllowToEdit()) View.VISIBLE else View.GONE
        this.btnAdd?.visibility = if (isOfflineMode || !getAthleteAdapter().isAllowToEdit()) View.GONE else View.VISIBLE
    }

    /**
     * Computed on each read from attendanceModel. Every slotAttendance?. call becomes a no-op for
     * other model types.
     */
    private val slotAttendance: SlotInstanceAttendance?
        get() = if (this.attendanceModel is SlotInstanceAttendance) {
            attendanceModel as SlotInstanceAttendance?
        } else null

    /**
     * The selection is cleared before the base class reloads the list, so no stale attendee stays
     * selected.
     */
    override fun showData() {
        this.clearSelectedAttendees()
        super.showData()

    }

    private fun addMakeupsMember(attendee: IAttendeeUIViewModel?) {
        // The attendee must be an Attendee, or the cast throws. The clone is made a visitor of
        // this class, with classId 0 when there is no slot, and is no longer under makeup.
        val member = cloner.deepClone(attendee as Attendee)
        member.isVisitor = true;
        member.visitorClassId = slotAttendance?.classId ?: 0;
        member.isUnderMakeUp = false
        // The clone's memberId is set from its id before it is added to the slot.
        member.memberId = member.id
        member.state = 1
        // Uses up one makeup without going below zero: 2 becomes 1, and 0 stays 0.
        if (member.makeups > 0) {
            member.makeups = (member.makeups - 1)
        }
        slotAttendance?.addMakeupMemberToAttendanceList(member)

        // showData redraws the list with the new member and clears the selection before the event
        // announces the added clone.
        this.showData()
        var event = AttendanceDetailEvent("ON_MAKEUPS_STUDENT_ADDED", member)
        EventBus.getDefault().post(event)
    }


    /**
     * True when any selected item is not an Attendee under makeup. An empty selection gives false.
     */
    private fun isNotAllMakeupAttendeesSelected(): Boolean {
        return selectedAttendees.any { !(it is Attendee && it.isUnderMakeUp) }
    }

    /**
     * Every selected model is cast to Attendee. The list is cleared in place, so the same instance
     * is kept for the job.
     */
    private fun validateChangingAttendanceStatus(selectedModels: MutableList<IAttendeeUIViewModel>, continueJob: Runnable) {
        availableAttendees.clear()
        selectedModels.forEach { if (!(it as Attendee).isUnderMakeUp) availableAttendees.add(it) }

        // With all selected attendees eligible, the job runs without a dialog. With some eligible,
        // it runs only after OK in the confirm dialog. With none eligible, it never runs and a
        // warning is shown.
        if (availableAttendees.size != selectedModels.size) {
            if (availableAttendees.isNotEmpty()) {
                DialogHelper.displayConfirmDialog(
                        CoreAppService.getInstance().currentActivity as FragmentActivity,
                        UIHelper.getResourceString(R.string.label_warning),
                        UIHelper.getResourceString(R.string.message_confirm_change_attendance_status),
                        object : ConfirmDialog.ConfirmDialogListener {
                            override fun onOKButtonClicked() {
                                continueJob.run()
                            }

                            override fun onCancelButtonClicked() {

                            }

                        })
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().currentActivity as Context, UIHelper.getResourceString(R.string.message_alert_change_attendance_status_makeup_attendees))
            }

        } else {
            continueJob.run()
        }
    }

    /**
     * Follows the same three-way rule as the status check, but keeps attendees whose removal is
     * not disabled and starts from a new list.
     */
    private fun validateRemovingSwimmers(selectedModels: MutableList<IAttendeeUIViewModel>, continueJob: Runnable) {
        availableAttendees = arrayListOf()
        selectedModels.forEach { if (!(it as Attendee).isRemoveDisabled) availableAttendees.add(it) }
        if (availableAttendees.size != selectedModels.size) {
            if (availableAttendees.isNotEmpty()) {
                DialogHelper.displayConfirmDialog(
                    CoreAppService.getInstance().currentActivity as FragmentActivity,
                    UIHelper.getResourceString(R.string.label_warning),
                    UIHelper.getResourceString(R.string.message_confirm_remove_other_attendees),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            continueJob.run()
                        }

                        override fun onCancelButtonClicked() {

                        }

                    })
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().currentActivity  as Context, UIHelper.getResourceString(R.string.message_alert_remove_makeup_attendees))
            }

        } else {
            continueJob.run()
        }
    }

    /**
     * Collects every attendee in the slot, not only the selected ones, whose skill assignment is
     * allowed for this class. With no slot, the result is empty.
     */
    private fun getAssignableSwimmers(): MutableList<IAttendeeUIViewModel> {
        val assignableAttendees: MutableList<IAttendeeUIViewModel> = arrayListOf()
        slotAttendance?.attendees?.forEach { if (!(it).isAssigningSkillDisabled(this.slotAttendance?.classId ?: 0)) assignableAttendees.add(it)}
        return assignableAttendees
    }

    /**
     * Follows the same three-way confirm or warn rule, using the per-class skill check.
     */
    private fun validateAssigningSwimmers(selectedModels: MutableList<IAttendeeUIViewModel>, continueJob: Runnable) {
        availableAttendees = arrayListOf()
        selectedModels.forEach { if (!(it as Attendee).isAssigningSkillDisabled(this.slotAttendance?.classId ?: 0)) availableAttendees.add(it) }
        if (availableAttendees.size != selectedModels.size) {
            if (availableAttendees.isNotEmpty()) {
                DialogHelper.displayConfirmDialog(
                    CoreAppService.getInstance().currentActivity as FragmentActivity,
                    UIHelper.getResourceString(R.string.label_warning),
                    UIHelper.getResourceString(R.string.message_confirm_assign_skills_other_attendees),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            continueJob.run()
                        }

                        override fun onCancelButtonClicked() {

                        }

                    })
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().currentActivity as Context, UIHelper.getResourceString(R.string.message_alert_unable_assign_skills))
            }

        } else {
            continueJob.run()
        }
    }

    /**
     * Copies the whole selection into a new list and runs the job at once, with no dialog.
     */
    private fun validateRecordingSwimmers(selectedModels: MutableList<out IAttendeeUIViewModel>, continueJob: Runnable) {

        availableAttendees = arrayListOf()
        availableAttendees.addAll(selectedModels)
        continueJob.run()

    }

    /**
     * Follows the same confirm or warn rule, keeping attendees for whom taking notes is allowed in
     * this class.
     */
    private fun validateTakeNotesSwimmers(selectedModels: MutableList<out IAttendeeUIViewModel>, continueJob: Runnable) {
        availableAttendees = arrayListOf()
        selectedModels.forEach { if (!(it as Attendee).isTakeNotesDisabled(this.slotAttendance?.classId ?: 0)) availableAttendees.add(it) }
        if (availableAttendees.size != selectedModels.size) {
            if (availableAttendees.isNotEmpty()) {
                DialogHelper.displayConfirmDialog(
                    CoreAppService.getInstance().currentActivity as FragmentActivity,
                    UIHelper.getResourceString(R.string.label_warning),
                    UIHelper.getResourceString(R.string.message_confirm_take_notes_other_attendees),
                    object : ConfirmDialog.ConfirmDialogListener {
                        override fun onOKButtonClicked() {
                            continueJob.run()
                        }

                        override fun onCancelButtonClicked() {

                        }

                    })
            } else {
                DialogHelper.displayWarningDialog(CoreAppService.getInstance().currentActivity as Context, UIHelper.getResourceString(R.string.message_alert_unable_take_notes))
            }

        } else {
            continueJob.run()
        }
    }

    fun setSorters(sorters: List<AttendeeSorter<Attendee>>?){
        this.sorters = sorters

        // The sort button is hidden whenever the sorter list is null or empty.
        UIHelper.setGoneView(this.btnSort, CollectionUtils.isNullOrEmpty(this.sorters))
    }

    override fun showAttendanceInfo() {
        // Intentionally empty: no attendance info is shown for classes
    }

}
