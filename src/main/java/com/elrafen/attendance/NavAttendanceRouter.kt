/*
 * Opens the attendance dialogs for a selection of calendar entries. Most entry points filter the
 * models through AttendanceUtils.filterClasses. They wrap the result in a UIObjectList whose
 * current item is the first class and pass it in a Bundle under KEY_NAV_CLASSES. Substitution and
 * rescheduling go through the core view navigation and require the context to resolve to a
 * BaseActivity. Move, cancel and reinstate build the dialog themselves and show it with
 * DialogHelper. Instructor picking forwards only the excluded ids and a single-choice flag.
 */
package com.elrafen.attendance

import android.content.Context

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager

import com.elrafen.attendance.dialog.CancelingAttendanceDialog
import com.elrafen.attendance.dialog.MoveLocationAttendanceDialog
import com.elrafen.attendance.dialog.RescheduleAttendanceDialog
import com.elrafen.attendance.selector.TeamLessonInstructorFragment
import com.elrafen.attendance.substitution.SubstituteInstructorsFragment
import com.elrafen.core.CoreAppService
import com.elrafen.mainset.model.ICalendarUIModel
import com.elrafen.mainset.ui.util.GuiUtil
import com.elrafen.ondeck.activities.BaseActivity
import com.elrafen.ondeck.ui.entities.UIObjectList
import com.elrafen.ondeck.ui.helpers.DialogHelper

import java.io.Serializable

object NavAttendanceRouter {
    /**
     * Substitute Attendance - Select Skills
     */
    fun startSubstituteAttendance(context: Context, classInstances: List<ICalendarUIModel>) {
        // Returns silently unless the context unwraps to a BaseActivity; the activity is used only
        // for this check.
        val activity = GuiUtil.scanForActivity(context)
        if (activity == null || activity !is BaseActivity) {
            return
        }
        // filterClasses must leave at least one class, because first() throws
        // NoSuchElementException on an empty list.
        val classes = AttendanceUtils.filterClasses(classInstances)
        val uiObjectList = UIObjectList(classes.first(), classes)
        val bnd = bundleOf()
        bnd.putSerializable(AttendanceConstant.KEY_NAV_CLASSES, uiObjectList as Serializable)
        // Shown through the shared navigation helper with the "Select Skills" title rather than
        // through DialogHelper.
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context,
            bnd,
            "Select Skills",
            SubstituteInstructorsFragment::class.java)
    }
    /**
     * Pick an instructor, excluding the given ids
     */
    fun startPickingInstructor(fragmentManager: FragmentManager, exclusiveIds: List<Int>, singleChoice: Boolean = false) {
        // exclusiveIds is passed on to the picker's factory, and singleChoice defaults to false.
        TeamLessonInstructorFragment.initInstance(exclusiveIds, singleChoice).show(fragmentManager)
    }

    /**
     * Reschedule Attendance
     */
    fun startRescheduleAttendance(context: Context, calendarInstances: List<ICalendarUIModel>) {
        // Uses the same BaseActivity guard and non-empty-list precondition as the substitution
        // flow.
        val activity = GuiUtil.scanForActivity(context)
        if (activity == null || activity !is BaseActivity) {
            return
        }
        val classes = AttendanceUtils.filterClasses(calendarInstances)
        val uiObjectList = UIObjectList(classes.first(), classes)
        val bnd = bundleOf()
        bnd.putSerializable(AttendanceConstant.KEY_NAV_CLASSES, uiObjectList as Serializable)
        CoreAppService.getInstance().tuViewHelper.viewNavigation.displayDialogFragment(
            context,
            bnd,
            "Select Skills",
            RescheduleAttendanceDialog::class.java)
    }

    /**
     * Move Location Attendance
     */
    fun startMoveLocationAttendance(activity: FragmentActivity, calendarInstances: List<ICalendarUIModel>) {
        // Arguments are set on the new dialog before it is handed to DialogHelper for display.
        val dlg = MoveLocationAttendanceDialog()
        val classes = AttendanceUtils.filterClasses(calendarInstances)
        val uiObjectList = UIObjectList(classes.first(), classes)
        val bnd = bundleOf()
        bnd.putSerializable(AttendanceConstant.KEY_NAV_CLASSES, uiObjectList as Serializable)
        dlg.arguments = bnd
        DialogHelper.displayDialog(activity, dlg)
    }

    /**
     * Cancel Attendance
     */
    fun startCancelingAttendance(activity: FragmentActivity, calendarInstances: List<ICalendarUIModel>) {
        val frm = CancelingAttendanceDialog()
        val classes = AttendanceUtils.filterClasses(calendarInstances)
        val uiObjectList = UIObjectList(classes.first(), classes)
        val bnd = bundleOf()
        bnd.putSerializable(AttendanceConstant.KEY_NAV_CLASSES, uiObjectList as Serializable)
        frm.arguments = bnd
        DialogHelper.displayDialog(activity, frm)
    }

    /**
     * Reinstate Attendance
     */
    fun startReinstateAttendance(activity: FragmentActivity, calendarInstances: List<ICalendarUIModel>) {
        // Reuses the cancel dialog and differs only by setting KEY_NAV_CANCELLING_ONLY to false;
        // startCancelingAttendance leaves that key unset.
        val frm = CancelingAttendanceDialog()
        val classes = AttendanceUtils.filterClasses(calendarInstances)
        val uiObjectList = UIObjectList(classes.first(), classes)
        // bundleOf chooses the put call from each value's runtime type, instead of the explicit
        // putSerializable used in the other flows.
        frm.arguments = bundleOf(
            AttendanceConstant.KEY_NAV_CLASSES to uiObjectList,
            AttendanceConstant.KEY_NAV_CANCELLING_ONLY to false
        )
        DialogHelper.displayDialog(activity, frm)
    }
}
