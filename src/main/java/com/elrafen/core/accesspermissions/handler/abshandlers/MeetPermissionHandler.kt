/*
 * Turns four swim-meet permission keys into protected abstract checks, one per key. allow runs
 * only the matching check and denies any other key.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class MeetPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // The key order has no effect on results, because every literal is different and at most
        // one branch can match.
        return when(key){
            "swimmeet_View_All_Meet_Events" -> canViewAllMeetEvents()
            "swimmeet_MemberBestTimeMeetResult_View" -> canViewMemberBestTime()
            "swimmeet_Can_Add_Update_MeetResult" -> canCRUDMeetResult()
            "swimmeet_MeetResult_ViewAll" -> canViewAllMeetResult()
            else -> false
        }
    }

    protected abstract fun canViewAllMeetEvents(): Boolean
    protected abstract fun canCRUDMeetResult():Boolean
    protected abstract fun canViewAllMeetResult():Boolean
    protected abstract fun canViewMemberBestTime(): Boolean
}
