/*
 * Turns practice permission keys into seven protected abstract checks. Two keys are composites
 * that grant when either of two underlying checks is true. Any unlisted key is denied, and nothing
 * is cached, so the checks run again on every call.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class PracticePermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // Nine keys share seven checks. The two "Or/And" keys use a logical OR with short-circuit
        // evaluation, so the second check runs only when the first returns false. For example, if
        // canEditMyPractice is false and canEditAll is true, the composite key returns true after
        // calling both. Despite its name, the "My_Attendance_And_All_Attendance" key also uses OR.
        return when(key){
            "practice_Edit_All_Practice" -> canEditAll()
            "practice_Send_Message_To_Coach" -> canSendMessageToCoach()
            "practice_Edit_Attendance_All_Practice" -> canEditAttendanceAllPractice()
            "practice_Edit_Attendance_My_Practice" -> canEditAttendanceMyPractice()
            "practice_Edit_My_Practice" -> canEditMyPractice()
            "practice_Can_View_Hidden_Workouts" -> canViewHiddenWorkouts()
            "practice_Edit_My_Practice_Or_All_Practice" -> canEditMyPractice() || canEditAll()
            "practice_Edit_My_Attendance_And_All_Attendance" -> canEditAttendanceMyPractice() || canEditAttendanceAllPractice()
            "practice_Can_All_Practice_Reports" -> canViewAllPracticeReports()
            else -> false
        }
    }

    protected abstract fun canViewAllPracticeReports() : Boolean
    protected abstract fun canViewHiddenWorkouts() : Boolean
    protected abstract fun canEditAttendanceMyPractice() : Boolean
    protected abstract fun canEditAttendanceAllPractice() : Boolean
    protected abstract fun canEditMyPractice(): Boolean
    protected abstract fun canSendMessageToCoach(): Boolean
    protected abstract fun canEditAll(): Boolean
}
