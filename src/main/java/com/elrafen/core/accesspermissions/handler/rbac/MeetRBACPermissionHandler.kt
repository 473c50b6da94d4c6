/*
 * Answers swim meet permission checks for role-based access. Each check tests one literal key
 * through IRBACPermissible.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.MeetPermissionHandler

class MeetRBACPermissionHandler : MeetPermissionHandler(),IRBACPermissible {
    override fun canViewAllMeetResult(): Boolean {
        return containsPerm("SwimMeet_MeetResult_ViewManage")
    }

    override fun canViewMemberBestTime(): Boolean {
        return containsPerm("SwimMeet_MemberBestTimeMeetResult_View")
    }

    /**
     * This uses the same best-time key as canViewMemberBestTime, so viewing all meet events always
     * matches that check.
     */
    override fun canViewAllMeetEvents(): Boolean {
        return containsPerm("SwimMeet_MemberBestTimeMeetResult_View")
    }

    /**
     * Adding, importing and updating results use their own key, separate from the view-and-manage
     * key above.
     */
    override fun canCRUDMeetResult(): Boolean {
        return containsPerm("SwimMeet_MeetResult_AddImportUpdate")
    }

    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }
}
