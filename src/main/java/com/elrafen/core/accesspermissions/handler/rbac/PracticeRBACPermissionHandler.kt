/*
 * Maps practice queries to RBAC permission strings through containsPerm. Actions on all practices
 * are kept apart from those limited to the user's own practice, each with its own string.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.accesspermissions.handler.abshandlers.PracticePermissionHandler

class PracticeRBACPermissionHandler : PracticePermissionHandler(), IRBACPermissible {
    override fun canEditAll(): Boolean {
        return containsPerm("Practice_Practice_CreateEditDeleteAll")
    }

    override fun canEditMyPractice(): Boolean {
        return containsPerm("Practice_MyPractice_CreateEditDelete")
    }

    override fun canEditAttendanceAllPractice(): Boolean {
        return containsPerm("Practice_Practice_UpdateAttendanceAll")
    }

    override fun canEditAttendanceMyPractice(): Boolean {
        return containsPerm("Practice_MyPractice_UpdateAttendance")
    }

    override fun canViewHiddenWorkouts(): Boolean {
        return containsPerm("Practice_PracticeWorkout_ViewAllHidden")
    }

    /**
     * The only check here that does not use containsPerm. It goes through PermissionHelper.isAllow
     * with a key that does not follow the RBAC naming pattern.
     */
    override fun canSendMessageToCoach(): Boolean {
        return PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    }

    override fun canViewAllPracticeReports(): Boolean {
        return containsPerm("Practice_PracticeReport_ViewAll")
    }
}
