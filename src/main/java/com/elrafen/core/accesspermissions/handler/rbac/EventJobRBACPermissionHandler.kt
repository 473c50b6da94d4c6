/*
 * Answers event, job and commitment permission checks for role-based access. Most checks test one
 * literal key. Several composite checks combine other checks in this class with and/or logic, so
 * changing one key's check can change several results.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.EventJobPermissionHandler

class EventJobRBACPermissionHandler : EventJobPermissionHandler(),IRBACPermissible {
    override fun canManageAllJobs(): Boolean {
        return containsPerm("CalEvent_EventJob_ManageAll")
    }

    override fun canEditJobSlot(): Boolean {
        return containsPerm("CalEvent_EventJobSetup_ManageAll")
    }

    override fun canEditAccountToJobWorker(): Boolean {
        return containsPerm("CalEvent_EventJobSignup_ManageAll")
    }

    override fun canMarkJobDone(): Boolean {
        return containsPerm("CalEvent_EventJobConfirmation_ManageAll")
    }

    override fun canViewHiddenEvent(): Boolean {
        return containsPerm("CalEvent_RestrictedTeamEvent_View")
    }

    /**
     * Holding the CreateEditDelete key through canDeleteTeamEvent also grants editing, even
     * without the CreateEdit key.
     */
    override fun canEditTeamEvent(): Boolean {
        return containsPerm("CalEvent_TeamEvent_CreateEdit") ||
               canDeleteTeamEvent()
    }

    override fun canDeleteTeamEvent(): Boolean {
        return containsPerm("CalEvent_TeamEvent_CreateEditDelete")
    }

    override fun canManageAllCommitmentsAndEvents(): Boolean {
        return containsPerm("CalEvent_EventCommitment_ManageAll")
    }

    /**
     * All four checks must pass. canEditDeclareEvent and canApproveRejectMeetEvent test the same
     * key, so in effect three distinct keys are required.
     */
    override fun canManageOnlyCommitments(): Boolean {
        return canChangeCommitment() &&
                canEditDeclareEvent() &&
                canApproveRejectMeetEvent() &&
                canUpdateRelayMeetEvent()
    }

    override fun canViewCommitment(): Boolean {
        return containsPerm("CalEvent_EventCommitment_View")
    }

    override fun canChangeCommitment(): Boolean {
        return containsPerm("CalEvent_EventMemberCommitment_UpdateInfo")
    }

    /**
     * This uses the same key as canApproveRejectMeetEvent and KEY_COMMITMENT_APPROVE_REJECT_EVENT,
     * so the two checks always agree.
     */
    override fun canEditDeclareEvent(): Boolean {
        return containsPerm("CalEvent_EventMemberCommitment_ApproveRejectMeetEvent")
    }

    override fun canApproveRejectMeetEvent(): Boolean {
        return containsPerm("CalEvent_EventMemberCommitment_ApproveRejectMeetEvent")
    }

    override fun canUpdateRelayMeetEvent(): Boolean {
        return containsPerm("CalEvent_EventMemberCommitment_UpdateRelayTeamMeetEvent")
    }

    override fun canEditTeamEventsInMeet(): Boolean {
        return containsPerm("CalEvent_MeetEvent_Edit")
    }

    /**
     * Unlike canManageOnlyCommitments, this needs only one of the three commitment keys. For
     * example, holding just the relay-update key gives true here and false there.
     */
    override fun canManageCommitment(): Boolean {
        return   canChangeCommitment() ||
                 canApproveRejectMeetEvent() ||
                 canUpdateRelayMeetEvent()
    }

    override fun containsPerm(permName: String): Boolean {
        return super<IRBACPermissible>.containsPerm(permName)
    }

    companion object {
        /**
         * This is public and holds the same string that the two approve/reject checks pass inline.
         */
        const val KEY_COMMITMENT_APPROVE_REJECT_EVENT = "CalEvent_EventMemberCommitment_ApproveRejectMeetEvent"
    }
}
