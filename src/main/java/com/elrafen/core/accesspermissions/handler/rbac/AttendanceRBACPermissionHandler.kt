/*
 * Answers attendance permission checks by asking PermissionHelper.isAllow about lowercase
 * permission names, rather than the RBAC keys used by the other handlers. The viewing check builds
 * on the calendar-taking check. The parent-calendar check and the sign-up check both hinge on one
 * negated isAllow call.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.accesspermissions.handler.abshandlers.AttendancePermissionHandler

class AttendanceRBACPermissionHandler : AttendancePermissionHandler(),IRBACPermissible {

    /**
     * Viewing is granted by either view-specific name, or by anything that already lets the user
     * take calendar attendance.
     */
    override fun canViewAllAttendance(): Boolean {
        return PermissionHelper.isAllow("class_Can_View_Attendance")
               || PermissionHelper.isAllow("booking_Take_attendance")
               || canTakeCalendarAttendance()
    }

    /**
     * This is true as soon as any one of the six class or practice edit names is allowed.
     */
    override fun canTakeCalendarAttendance(): Boolean {
        return PermissionHelper.isAllow("class_Can_Take_Attendance")
                || PermissionHelper.isAllow("class_Can_Take_Attendance_My_Instructor")
                || PermissionHelper.isAllow("practice_Edit_My_Practice")
                || PermissionHelper.isAllow("practice_Edit_All_Practice")
                || PermissionHelper.isAllow("practice_Edit_Attendance_My_Practice")
                || PermissionHelper.isAllow("practice_Edit_Attendance_All_Practice")
    }

    /**
     * This is the inverse of the "logged account has permissions" name, so it is true only when
     * isAllow reports no such permission. allowShowMyClassesOrSignUp returns the same value.
     */
    override fun canViewOwnCalendarAsParent(): Boolean {
        return !PermissionHelper.isAllow("ama_Logged_Account_Has_Permissions")
    }

    override fun allowShowMyClassesOrSignUp(): Boolean {
        return canViewOwnCalendarAsParent()
    }

    override fun containsPerm(key: String): Boolean {
        return super<IRBACPermissible>.containsPerm(key)
    }
}
