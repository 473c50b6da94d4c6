/*
 * Holds attendance-detail screen state: setParams supplies the current attendance and a fresh list
 * copy, and a string key marks which of three fragment states is selected. The class-attendance
 * permission combines that key with the current item's mentor ids.
 */
package com.elrafen.sestudio.ui.activities

import com.elrafen.core.utilities.accesslevels.ClassAccessLevelUtils
import com.elrafen.core.viewmodels.BaseParameterViewModel
import com.elrafen.ondeck.ui.entities.IAttendanceUIViewModel
import javax.inject.Inject

class AttendanceDetailViewModel @Inject constructor() : BaseParameterViewModel() {
    companion object {
        const val KEY_CLASS_STATE = "KEY_CLASS_STATE"
        const val KEY_APPOINTMENT_STATE = "KEY_APPOINTMENT_STATE"
        const val KEY_PRACTICE_STATE = "KEY_PRACTICE_STATE"
    }

    /**
     * Only assigned in setParams, so calling clear() first throws
     * UninitializedPropertyAccessException.
     */
    lateinit var attendanceList: ArrayList<IAttendanceUIViewModel>
    var currentAttendance: IAttendanceUIViewModel? = null
    var selectedFragmentState = KEY_CLASS_STATE

    fun isClassSelected() = selectedFragmentState == KEY_CLASS_STATE
    fun isAppointmentSelected() = selectedFragmentState == KEY_APPOINTMENT_STATE
    fun isPracticeSelected() = selectedFragmentState == KEY_PRACTICE_STATE
    val canTakeAttendanceOnClass: Boolean
        get() = isClassSelected() && ClassAccessLevelUtils.canTakeAttendanceOnInsClass(currentAttendance?.modelMentorIds?.toList().orEmpty())

    fun clear() {
        attendanceList.clear()
    }

    /**
     * A wrong-typed params[0] yields null and a wrong-typed params[1] an empty list, but fewer
     * than two entries throw IndexOutOfBoundsException.
     */
    override fun setParams(params: List<Any>) {
        currentAttendance = params[0] as? IAttendanceUIViewModel
        attendanceList = ArrayList()
        attendanceList.addAll(params[1] as? List<IAttendanceUIViewModel> ?: emptyList())
    }
}
