/*
 * Drives the swimming version of the practice attendance detail screen by specialising the base
 * provider: a swim summary view, a lane header column, and extra "assign workout" and "assign
 * lane" toolbar actions when the attendance's isMainSetPractice flag is set. User actions from the
 * toolbar and the member adapter become AttendanceDetailEvent objects posted on the default
 * EventBus, tagged with strings such as "ON_ATTENDEE_WORKOUT_CHANGED". Nearly every step reads the
 * shared attendanceModel through the practiceAttendance accessor and the selectedAttendees list
 * kept in the base class. When the attendance is shown, workouts known only by ID are fetched
 * through IWorkoutService, stored back on the attendance, and the views are refreshed.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.elrafen.kotlinext.safe
import com.elrafen.mainset.model.IAttendanceState
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.service.IWorkoutService
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.mainset.ui.widget.MsToolBar
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.businesses.ApplicationDataManager
import com.elrafen.ondeck.entities.Constants
import com.elrafen.ondeck.entities.Member
import com.elrafen.ondeck.entities.PracticeAttendance
import com.elrafen.ondeck.entities.PracticeAttendee
import com.elrafen.ondeck.ui.adapters.CommonAttendanceDetailMembersAdapter
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.dialogs.InfoDialog
import com.elrafen.ondeck.ui.entities.AttendanceDetailEvent
import com.elrafen.ondeck.ui.entities.IAttendeeUIViewModel
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.ondeck.ui.viewProviders.BasePracticeAttendanceDetailViewProvider
import com.elrafen.swimcore.ui.takeattendance.detail.SwimPracticeAttendanceDetailSummaryView
import com.elrafen.swimmotion.R
import com.vn.daltenor.invoker.Invoker
import com.vn.daltenor.invoker.Task
import org.greenrobot.eventbus.EventBus

class SwimmingPracticeAttendanceDetailViewProvider :
    BasePracticeAttendanceDetailViewProvider() {
    private var tvHeaderLane: View? = null
    /**
     * The lane header column is made visible only when the container already contains a view with
     * that id; onAttendanceShown later decides whether it stays visible or is hidden again.
     */
    override fun bindUIControls(context: Context, container: ViewGroup) {
        super.bindUIControls(context, container)
        if (container.findViewById<View>(com.elrafen.core.R.id.tvHeaderLane) != null) {
            tvHeaderLane = container.findViewById(R.id.tvHeaderLane)
            tvHeaderLane?.visibility = View.VISIBLE
        }
    }

    /**
     * The swim summary view fills the container's width and wraps its height; the same view is
     * used later to show sport-specific data and the voice note.
     */
    override fun initSummaryLayout(context: Context, summaryContainer: FrameLayout) {
        summaryView = SwimPracticeAttendanceDetailSummaryView(getContext())
        val params = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        summaryContainer.addView(summaryView, params)
    }

    /**
     * The returned adapter's accept ignores memberId: it refuses any member whenever
     * notifyIfIsMainsetPractice() returns true and accepts otherwise.
     */
    override fun getAthleteAdapter(): CommonAttendanceDetailMembersAdapter {
        return object : SwimmingAttendanceDetailMembersAdapter(context!!) {
            override fun accept(memberId: Int): Boolean {
                return !notifyIfIsMainsetPractice()
            }
        }
    }

    override fun getToolbarActionItems(): MutableList<MsToolBar.ActionItem> {
        // On-demand practices get the base toolbar items unchanged, with no workout or lane
        // actions.
        if (isOnDemandPractice) return super.getToolbarActionItems()
        val toolbarActionItems = super.getToolbarActionItems()
        if (practiceAttendance != null) {
            // The extra actions are inserted at positions 1 and 2, so at least two base items are
            // required; with base items [A, B] the result is [A, assign workout, assign lane, B].
            if (practiceAttendance?.isMainSetPractice.safe(false) && toolbarActionItems.size > 1) {
                val wAssignWO =
                    MsToolBar.ActionItem(R.string.label_assign_workout, R.drawable.ic_assign_wo)
                wAssignWO.clickHandler = Runnable {
                    // Without any workouts on the attendance there is nothing to assign, so only
                    // an info dialog is shown and no event is posted.
                    if (!practiceAttendance?.hasWorkouts().safe(false)) {
                        GuiUtil.showInfoDialog(
                            context,
                            UIHelper.getResourceString(R.string.title_assign_workout),
                            UIHelper.getResourceString(R.string.message_assign_workout),
                            null
                        )
                    } else {
                        // Only selected attendees whose isWorkoutChangeable is true are offered
                        // for reassignment; the cast requires each of them to be a
                        // PracticeAttendee.
                        val selectedAttendeeCanChangeWorkout: MutableList<PracticeAttendee> =
                            ArrayList()
                        for (selectedAttendee in selectedAttendees) {
                            if (selectedAttendee.isWorkoutChangeable) {
                                selectedAttendeeCanChangeWorkout.add(selectedAttendee as PracticeAttendee)
                            }
                        }
                        // Also reached when nothing is selected, because the filtered list is then
                        // empty; an error dialog is shown and no event is posted.
                        if (selectedAttendeeCanChangeWorkout.isEmpty()) {
                            DialogHelper.displayWarningDialog(
                                getContext(),
                                UIHelper.getResourceString(
                                    getContext(),
                                    R.string.label_error
                                ),
                                UIHelper.getResourceString(
                                    getContext(),
                                    R.string.message_cannot_change_workout_for_all_attendees
                                ),
                                object : InfoDialog.InfoDialogListener {
                                    override fun onOKButtonClicked() {
                                    }
                                })
                            return@Runnable
                        }
                        // Mixed selection: for example 3 selected with 1 unchangeable shows a
                        // confirm dialog, and only Continue posts the event, carrying the 2
                        // changeable attendees.
                        if (selectedAttendeeCanChangeWorkout.size < selectedAttendees.size) {
                            DialogHelper.displayConfirmDialog(
                                getContext(),
                                UIHelper.getResourceString(
                                    getContext(),
                                    R.string.label_warning
                                ),
                                UIHelper.getResourceString(
                                    getContext(),
                                    R.string.message_cannot_change_workout_for_attendees
                                ),
                                UIHelper.getResourceString(getContext(), R.string.label_continue),
                                UIHelper.getResourceString(getContext(), R.string.label_cancel),
                                object : ConfirmDialog.ConfirmDialogListener {
                                    override fun onOKButtonClicked() {
                                        if (selectedAttendeeCanChangeWorkout.isNotEmpty()) {
                                            val myEvent = AttendanceDetailEvent(
                                                "ON_ATTENDEE_WORKOUT_CHANGED",
                                                selectedAttendeeCanChangeWorkout[0],
                                                selectedAttendeeCanChangeWorkout
                                            )
                                            EventBus.getDefault().post(myEvent)
                                        }
                                    }

                                    override fun onCancelButtonClicked() {
                                    }
                                })
                            return@Runnable
                        }
                        // Every selected attendee is changeable, so the event is posted straight
                        // away with the first attendee as its main item and the whole list as its
                        // payload.
                        val myEvent = AttendanceDetailEvent(
                            "ON_ATTENDEE_WORKOUT_CHANGED",
                            selectedAttendeeCanChangeWorkout[0],
                            selectedAttendeeCanChangeWorkout
                        )
                        EventBus.getDefault().post(myEvent)
                    }
                }
                toolbarActionItems.add(1, wAssignWO)


                val wAssignLane =
                    MsToolBar.ActionItem(R.string.label_assign_lane, R.drawable.ic_lane_white)
                // Lane assignment uses the same isWorkoutChangeable filter as workouts, but does
                // not require the attendance to have workouts.
                wAssignLane.clickHandler = Runnable {
                    val selectedAttendeeCanChangeLane: MutableList<PracticeAttendee> =
                        ArrayList()
                    for (selectedAttendee in selectedAttendees) {
                        if (selectedAttendee.isWorkoutChangeable) {
                            selectedAttendeeCanChangeLane.add(selectedAttendee as PracticeAttendee)
                        }
                    }
                    // With no eligible attendee, including an empty selection, only an error
                    // dialog is shown.
                    if (selectedAttendeeCanChangeLane.isEmpty()) {
                        DialogHelper.displayWarningDialog(
                            getContext(),
                            UIHelper.getResourceString(getContext(), R.string.label_error),
                            UIHelper.getResourceString(
                                getContext(),
                                R.string.message_cannot_change_lane_for_all_attendees
                            ),
                            object : InfoDialog.InfoDialogListener {
                                override fun onOKButtonClicked() {
                                }
                            })
                    } else if (selectedAttendeeCanChangeLane.size < selectedAttendees.size) {
                        // Some selected attendees are not changeable, so confirmation is asked and
                        // Continue posts the event for the changeable subset only.
                        DialogHelper.displayConfirmDialog(
                            getContext(),
                            UIHelper.getResourceString(getContext(), R.string.label_warning),
                            UIHelper.getResourceString(
                                getContext(),
                                R.string.message_cannot_change_lane_for_attendees
                            ),
                            UIHelper.getResourceString(getContext(), R.string.label_continue),
                            UIHelper.getResourceString(getContext(), R.string.label_cancel),
                            object : ConfirmDialog.ConfirmDialogListener {
                                override fun onOKButtonClicked() {
                                    if (selectedAttendeeCanChangeLane.isNotEmpty()) {
                                        val myEvent = AttendanceDetailEvent(
                                            "ON_ATTENDEE_LANE_CHANGED",
                                            selectedAttendeeCanChangeLane[0],
                                            selectedAttendeeCanChangeLane
                                        )
                                        EventBus.getDefault().post(myEvent)
                                    }
                                }

                                override fun onCancelButtonClicked() {
                                }
                            })
                    } else {
                        // All selected attendees are eligible; the event is posted without a
                        // dialog.
                        val myEvent = AttendanceDetailEvent(
                            "ON_ATTENDEE_LANE_CHANGED",
                            selectedAttendeeCanChangeLane[0],
                            selectedAttendeeCanChangeLane
                        )
                        EventBus.getDefault().post(myEvent)
                    }
                }
                toolbarActionItems.add(2, wAssignLane)
            }
        }
        return toolbarActionItems
    }

    override fun onAttendanceShown() {
        super.onAttendanceShown()
        // Workouts are fetched only when isMainSetPractice is set, the workouts array is null or
        // empty, and there is at least one workout ID to resolve.
        var requestWorkout = false
        if (practiceAttendance?.isMainSetPractice.safe(false)) {
            if (practiceAttendance?.workouts == null || practiceAttendance?.workouts?.isEmpty() == true) {
                if (practiceAttendance?.workoutIds != null && practiceAttendance?.workoutIds?.isNotEmpty() == true) requestWorkout =
                    true
            }
        }
        // The lane column is shown only for attendances with isMainSetPractice set that are not
        // on-demand, and hidden otherwise.
        if (practiceAttendance?.isMainSetPractice.safe(false) && !isOnDemandPractice) {
            tvHeaderLane?.visibility = View.VISIBLE
        } else tvHeaderLane?.visibility = View.GONE
        attendanceModel?.let {
            summaryView?.displaySpecificSportAttendance(it)
        }
        // The summary above is updated on every call; the loading task below runs only when
        // workouts must be resolved.
        if (!requestWorkout) return
        //load all workouts here
        val task = object : Task<Void?, List<Workout?>?>() {
            // Each workout ID is converted to Long and looked up in turn, and IDs with no detail
            // are skipped. The results are written straight onto practiceAttendance.workouts and
            // null is returned, so updateUI receives nothing and relies on refreshViews reading
            // the stored workouts.
            public override fun operate(vararg voids: Void?): List<Workout?>? {
                val allWorkouts: MutableList<Workout?> = ArrayList()
                val workoutService =
                    ServiceFactory.get(IWorkoutService::class.java)
                for (workoutId in practiceAttendance?.workoutIds ?: emptyArray<Int>()) {
                    val workoutDetail = workoutService.getDetail(workoutId.toLong())
                    if (workoutDetail != null) allWorkouts.add(workoutDetail)
                }

                practiceAttendance?.workouts = allWorkouts.toTypedArray()
                return null
            }

            override fun getDescription(): String {
                return UIHelper.getResourceString(R.string.loading_workouts)
            }

            override fun updateUI(workouts: List<Workout?>?) {
                refreshViews()
            }
        }
        // The hosting activity found from the context must be a BaseActivity, because its default
        // progress watcher runs the task and shows the getDescription text.
        val activity = GuiUtil.scanForActivity(context)
        Invoker.invoke<Void?, List<Workout?>?>(
            task,
            (activity as BaseActivity).defaultProgressWatcher
        )
    }


    /**
     * Every adapter callback is turned into a tagged AttendanceDetailEvent on the default
     * EventBus, except check changes, which update the local selection.
     */
    override fun initializeAdapter() {
        adapter = getAthleteAdapter()
        adapter?.listener = object : SwimmingAttendanceDetailMembersAdapter.PracticeSwimmerAdapterListener {
            override fun onAthleteAttendanceTypeChanged(
                member: Member,
                attendanceType: IAttendanceState
            ) {
                val myEvent = AttendanceDetailEvent(
                    "ON_ATTENDEE_STATUS_CHANGED",
                    member
                )
                // The new attendance state travels in extraData rather than in the event's
                // constructor arguments.
                myEvent.extraData = attendanceType
                EventBus.getDefault().post(myEvent)
            }

            override fun onAthleteAttendanceWorkoutClicked(attendee: IAttendeeUIViewModel?) {
                val myEvent = AttendanceDetailEvent(
                    "ON_ATTENDEE_WORKOUT_CHANGED",
                    attendee
                )
                EventBus.getDefault().post(myEvent)
            }

            override fun onAthleteAttendanceLaneClicked(attendee: IAttendeeUIViewModel?) {
                val myEvent = AttendanceDetailEvent(
                    "ON_ATTENDEE_LANE_CHANGED",
                    attendee
                )
                EventBus.getDefault().post(myEvent)
            }

            override fun onAthleteSelected(attendee: IAttendeeUIViewModel) {
                // Only the member ID is posted for a selection, not the attendee object.
                val myEvent = AttendanceDetailEvent(
                    "ON_ATTENDEE_ID_SELECTED",
                    attendee.memberId
                )
                EventBus.getDefault().post(myEvent)
            }

            override fun onAthleteCheckChanged(
                attendee: IAttendeeUIViewModel,
                isChecked: Boolean
            ) {
                // Checking adds the attendee once, with no duplicates. Unchecking removes it and
                // clears the select-all box, since not all rows are selected any more. Either way
                // the saving status is recomputed.
                if (isChecked) {
                    if (!selectedAttendees.contains(attendee)) {
                        selectedAttendees.add(attendee)
                    }
                } else {
                    chkSelectAll?.isChecked = false
                    selectedAttendees.remove(attendee)
                }
                changeSavingStatus()
            }

        }
    }

    /**
     * Saving is blocked whenever notifyIfIsMainsetPractice() returns true; otherwise
     * resetNotFoundWorkoutForAttendees runs on the attendance before the save event carries it.
     */
    override fun onSaveAttendance() {
        if (notifyIfIsMainsetPractice()) return
        practiceAttendance?.resetNotFoundWorkoutForAttendees()
        val myEvent = AttendanceDetailEvent(
            "ON_SAVE_ATTENDANCE",
            practiceAttendance
        )
        EventBus.getDefault().post(myEvent)
    }

    override fun onAddSwimmers() {
        // Adding swimmers is blocked under the same notifyIfIsMainsetPractice() check as saving.
        if (notifyIfIsMainsetPractice()) return
        val myEvent = AttendanceDetailEvent(
            "ON_ADD_SWIMMER",
            practiceAttendance
        )
        EventBus.getDefault().post(myEvent)
    }

    override fun showAttendanceInfo() {
        // Percentages are recalculated before display, and select-all is cleared so the checkbox
        // starts unchecked each time.
        practiceAttendance?.calculateAttendancePercentage()
        chkSelectAll?.isChecked = false
        if (txtCount != null) {
            txtCount!!.text = "${practiceAttendance?.attendanceList?.size}"
        }
        val defAttendDistance = ApplicationDataManager.getUserAttendanceDistanceSettingsOnRef()
        // Only a new attendance (id 0) with no distance type gets a default: "m" when the user's
        // distance setting is METER, otherwise "y".
        if (practiceAttendance != null && practiceAttendance?.id == 0) {
            if (practiceAttendance?.distanceType.isNullOrEmpty()) {
                practiceAttendance?.distanceType =
                    if (defAttendDistance == Constants.ATTENDANCE_DISTANCE_SETTINGS.METER) "m" else "y"
            }
        }
        attendanceModel?.let {
            summaryView?.displayVoiceNote(it)
        }
    }

    /**
     * Returns false when isMainSetPractice is not set, or when any selected attendee is both a
     * visitor and isWorkoutChangeable. Otherwise it returns true, including for an empty selection
     * or a selection with no such visitor, and removal is then refused.
     */
    private fun checkAllSelectedAttendeesHavingTestSetRun(): Boolean {
        if (!practiceAttendance?.isMainSetPractice.safe(false)) return false
        for (selectedAttendee in selectedAttendees.indices) {
            if (selectedAttendees[selectedAttendee].isVisitor && selectedAttendees[selectedAttendee].isWorkoutChangeable) return false
        }
        return true
    }

    override fun removeVisitorFromAttendanceList() {
        // When the check above is true, a warning is shown and the attendance list is left
        // untouched.
        if (checkAllSelectedAttendeesHavingTestSetRun()) {
            DialogHelper.displayWarningDialog(
                context,
                UIHelper.getResourceString(R.string.message_cannot_remove_selected_attendees_because_of_testset_results)
            )
            return
        }
        var removedCantRemove = false
        val newList: MutableList<PracticeAttendee?> = ArrayList()
        val removedList: MutableList<PracticeAttendee?> = ArrayList()
        // Splits the list in one pass. Non-visitors and unselected visitors are kept. Selected
        // visitors are removed, except that with isMainSetPractice set an unchangeable one is kept
        // and flagged. A null entry counts as a visitor through safe(true), fails the non-null
        // test and is kept.
        for (i in (practiceAttendance?.attendanceList ?: emptyList<PracticeAttendee>()).indices) {
            val attendee = practiceAttendance?.attendanceList?.get(i)
            if (!attendee?.isVisitor.safe(true)) {
                newList.add(attendee)
            } else if (attendee != null && selectedAttendees.contains(attendee)) {
                if (practiceAttendance?.isMainSetPractice.safe(false) &&
                    !attendee.isWorkoutChangeable.safe(true)
                ) {
                    removedCantRemove = true
                    newList.add(attendee)
                } else {
                    removedList.add(attendee)
                }
            } else {
                newList.add(attendee)
            }
        }
        // A single warning covers every selected visitor that had to be kept, shown after the pass
        // rather than once per attendee.
        if (removedCantRemove) {
            DialogHelper.displayWarningDialog(
                context,
                UIHelper.getResourceString(R.string.message_cannot_remove_attendees_because_of_testset_results)
            )
        }
        // removedSwimmers is assigned only the attendees removed by this call.
        practiceAttendance?.removedSwimmers = removedList

        practiceAttendance?.setAttendanceList(newList)
        // The selection is cleared, because the removed attendees are no longer in the list,
        // before the member list and saving status are refreshed.
        selectedAttendees.clear()
        showMemberList()

        changeSavingStatus()
        // The event is posted only when at least one visitor was actually removed.
        if (removedList.isNotEmpty()) {
            val myEvent = AttendanceDetailEvent(
                "ON_REMOVE_VISITOR",
                removedList[0],
                removedList
            )
            EventBus.getDefault().post(myEvent)
        }
    }

    /**
     * Narrows attendanceModel to PracticeAttendance; for any other model type it yields null, and
     * the practice-specific steps above then do nothing.
     */
    private val practiceAttendance: PracticeAttendance?
        get() {
            val model = attendanceModel
            return if (model is PracticeAttendance) {
                model
            } else null
        }
    /**
     * False when the attendance, its practice or the isOnDemand flag is missing.
     */
    private val isOnDemandPractice: Boolean
        get() = practiceAttendance?.practice?.isOnDemand.safe(false)
}
