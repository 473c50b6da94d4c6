/*
 * Decides report and member-list visibility from RBAC permission strings tested with containsPerm.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.ReportPermissionHandler

class ReportRBACPermissionHandler : ReportPermissionHandler(), IRBACPermissible {
    /**
     * Either permission is enough. The first is the same string the practice handler tests for
     * viewing all practice reports.
     */
    override fun canViewAllReportPerf(): Boolean {
        return containsPerm("Practice_PracticeReport_ViewAll")
                || containsPerm("Workout_MemberIntensityTestSet_View")
    }

    override fun canViewAllMembers(): Boolean {
        return containsPerm("MainsetSharing_Member_ViewBasicList")
    }
}
