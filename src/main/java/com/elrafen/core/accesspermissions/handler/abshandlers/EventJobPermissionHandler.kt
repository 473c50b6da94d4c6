/*
 * Turns event and job permission key strings into yes/no answers through sixteen abstract checks,
 * one per key, so a concrete subclass decides only the policy. Callers go through allow, which
 * compares the key with a fixed list of literals and runs just the matching check. Nothing is
 * stored between calls. The checks here are public, so code can also call them directly without
 * going through the key lookup.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class EventJobPermissionHandler:IPermissible {
    /**
     * The table is one-to-one: sixteen literals, sixteen checks, each used once. Kotlin's when
     * runs only the first matching branch, so one subclass check is called per lookup. A new
     * permission needs a branch here and an abstract method below, and that method forces every
     * concrete subclass to implement it.
     */
    override fun allow(key: String): Boolean {

        // Keys must match exactly, including case. Any unlisted key, even an empty one, is denied.
        return when(key){
            "calevent_Edit_Job_Slot_Management" -> canEditJobSlot()
            "calevent_Manage_All_Jobs" -> canManageAllJobs()
            "calevent_Manage_Only_Commitment" -> canManageOnlyCommitments()
            "calevent_EventMemberCommitment_UpdateInfo" -> canChangeCommitment()
            "calevent_TeamEvent_View_Hidden_Events" -> canViewHiddenEvent()
            "calevent_Approve_Reject_Meet_Event" -> canApproveRejectMeetEvent()
            "calevent_Manage_All_Events_And_Commitment" -> canManageAllCommitmentsAndEvents()
            "calevent_TeamEvent_Delete" -> canDeleteTeamEvent()
            "calevent_TeamEvent_Declare_Event" -> canEditDeclareEvent()
            "calevent_MemberCommitment_UpdateRelayTeamMeetEvent" -> canUpdateRelayMeetEvent()
            "calevent_Mark_Job_Done" -> canMarkJobDone()
            "calevent_TeamEvent_CreateEdit" -> canEditTeamEvent()
            "calevent_Edit_Signup" -> canEditAccountToJobWorker()
            "calevent_EventCommitment_View" -> canViewCommitment()
            "calevent_Manage_Team_Events_In_Meet" -> canEditTeamEventsInMeet()
            "calevent_EventCommitment_Manage_All" -> canManageCommitment()
            else -> false
        }
    }

    /**
     * Whatever an implementation returns is the final answer of allow for the paired key, with no
     * other condition added on top.
     */
    abstract   fun canEditJobSlot() : Boolean
    abstract   fun canManageAllJobs() : Boolean
    abstract   fun canManageOnlyCommitments() : Boolean
    abstract   fun canChangeCommitment() : Boolean
    abstract   fun canViewHiddenEvent() : Boolean
    abstract   fun canApproveRejectMeetEvent() : Boolean
    abstract   fun canManageAllCommitmentsAndEvents() : Boolean
    abstract   fun canDeleteTeamEvent() : Boolean
    abstract   fun canEditDeclareEvent() : Boolean
    abstract   fun canUpdateRelayMeetEvent() : Boolean
    abstract   fun canMarkJobDone() : Boolean
    abstract  fun canEditTeamEvent() : Boolean
    abstract  fun canEditAccountToJobWorker() : Boolean
    abstract fun canViewCommitment() : Boolean
    abstract fun canEditTeamEventsInMeet() : Boolean
    abstract fun canManageCommitment() : Boolean

}
