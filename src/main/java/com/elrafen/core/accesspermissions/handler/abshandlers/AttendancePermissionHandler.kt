/*
 * Maps four exact attendance keys to abstract checks that subclasses implement, and returns false
 * for any other key.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class AttendancePermissionHandler : IPermissible {
    override fun allow(key: String) = when (key) {
        "attendance_View_All_Attendance" -> canViewAllAttendance()
        "attendance_Logged_In_View_Calendar" -> canViewOwnCalendarAsParent()
        "attendance_Classes_n_Signup" -> allowShowMyClassesOrSignUp()
        "attendance_Take_Calendar_attn" -> canTakeCalendarAttendance()
        else -> false
    }

    protected abstract fun canViewAllAttendance(): Boolean
    /**
     * Unlike canViewAllAttendance, these three checks are public, so code holding a subclass can
     * call them directly without going through allow.
     */
    abstract fun canViewOwnCalendarAsParent(): Boolean
    abstract fun allowShowMyClassesOrSignUp(): Boolean
    abstract fun canTakeCalendarAttendance(): Boolean

}
