/*
 * Builds the list of action buttons shown for a meet. Each button is chosen from the meet's flags,
 * from permission keys checked through PermissionHelper, and from cached account data.
 * getMeetButtons runs four private checks in a fixed order, so the list reads: commitment action,
 * entries, jobs, then results or run-meet, with at most one entry from each check.
 * filterDeclareCase post-processes such a list, and a separate helper shows a yes/no confirmation
 * for raising the allotted-event limit.
 */
package com.elrafen.ondeck.utilities

import android.content.Context

import com.elrafen.core.R
import com.elrafen.core.SportsTypeUtils
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.businesses.MeetDataManager
import com.elrafen.ondeck.entities.Constants.MEET_FUNCTIONS
import com.elrafen.ondeck.entities.MEMeet
import com.elrafen.ondeck.ui.dialogs.ConfirmDialog
import com.elrafen.ondeck.ui.helpers.DialogHelper
import com.elrafen.ondeck.ui.helpers.UIHelper

class MeetUIHelper {
    companion object {
        /**
         * isUpcomingList selects the upcoming rules, and past meets never get commitment or
         * entries actions. Example: take an upcoming, already-declared meet that is not yes/no and
         * has entries, for a user with the all-commitment permission. If it passes
         * canAddDeclareButton and its registration deadline has passed, the list starts with
         * VIEW_COMMITMENT, and MANAGE_ENTRIES follows.
         */
        fun getMeetButtons(meet: MEMeet, isUpcomingList: Boolean): List<MEET_FUNCTIONS> {
            val listItem: MutableList<MEET_FUNCTIONS> = ArrayList<MEET_FUNCTIONS>()
            if (canAddDeclareButton(meet, isUpcomingList)) {
                if (meet.isDeclared) {
                    listItem.add(if (meet.isRegistrationDeadlineOver) MEET_FUNCTIONS.VIEW_COMMITMENT else MEET_FUNCTIONS.EDIT_COMMITMENT)
                } else {
                    listItem.add(if (meet.isYesNoResponse()) MEET_FUNCTIONS.RSVP else MEET_FUNCTIONS.DECLARE)
                }
            }
            if (canAddEntriesButton(meet, isUpcomingList)) {
                listItem.add(if (meet.isYesNoResponse()) MEET_FUNCTIONS.RSVP else MEET_FUNCTIONS.MANAGE_ENTRIES)
            }
            if (canAddJobButton(meet)) {
                if (!isUpcomingList) {
                    listItem.add(MEET_FUNCTIONS.VIEW_JOBS)
                } else {
                    // Only the upcoming list checks the signup-edit permission. Without it, the
                    // user keeps JOB_SIGNUP until both the registration and job-signup deadlines
                    // have passed, then gets VIEW_JOBS.
                    if (PermissionHelper.isAllow("calevent_Edit_Signup")) {
                        listItem.add(MEET_FUNCTIONS.MANAGE_JOBS)
                    } else {
                        if (meet.isRegistrationDeadlineOver && meet.isJobSignupDeadlineOver) {
                            listItem.add(MEET_FUNCTIONS.VIEW_JOBS)
                        } else {
                            listItem.add(MEET_FUNCTIONS.JOB_SIGNUP)
                        }
                    }
                }
            }
            if (canAddMeetResultButton(meet, isUpcomingList)) {
                // For an upcoming meet this slot becomes RUNMEET or stays empty; MEET_RESULTS
                // appears only in the past list.
                val canAddRunMeet: Boolean =
                    isUpcomingList && canAddRunMeet(meet)
                if (canAddRunMeet) {
                    listItem.add(MEET_FUNCTIONS.RUNMEET)
                } else if (!isUpcomingList) {
                    listItem.add(MEET_FUNCTIONS.MEET_RESULTS)
                }
            }
            return listItem
        }

        /**
         * With the all-commitment permission, the button also needs active members in the cache
         * and rules out yes/no, no-signup and e-registration meets. Without that permission the
         * decision falls to canSignUp.
         */
        private fun canAddDeclareButton(
            meet: MEMeet,
            isUpcomingMeet: Boolean
        ): Boolean {
            if (!isUpcomingMeet) {
                return false
            }

            //Has Event Commitment Permission
            return if (PermissionHelper.isAllow("calevent_EventCommitment_Manage_All")) CacheDataManager.hasActiveMembers() && meet.isHasMeetEntries && !meet.isNotAllowSignup && !meet.isYesNoResponse && !meet.isERegEvent else canSignUp(
                meet
            )
        }

        /**
         * Without the update-info permission, any meet with entries or a yes/no response
         * qualifies. With it, the current account must exist and list at least one active member,
         * and yes/no or no-signup meets are excluded.
         */
        private fun canSignUp(meet: MEMeet): Boolean {
            if (!PermissionHelper.isAllow("calevent_EventMemberCommitment_UpdateInfo")) {
                return meet.isHasMeetEntries || meet.isYesNoResponse
            }

            return if (CacheDataManager.getCurrentUserAccountDetail() != null && CacheDataManager.getCurrentUserAccountDetail()!!.activeMemberList != null && CacheDataManager.getCurrentUserAccountDetail()!!.activeMemberList.size > 0) {
                meet.isHasMeetEntries && !meet.isNotAllowSignup && !meet.isYesNoResponse
            } else false
        }

        private fun canAddMeetResultButton(
            meet: MEMeet,
            isUpcomingMeet: Boolean
        ): Boolean {
            // Yes/no meets and meets without entries never get a result slot. Past meets also need
            // a nonzero meetResultMeetId, which getMeetButtons turns into MEET_RESULTS.
            return if (meet.isYesNoResponse || !meet.isHasMeetEntries) {
                false
            } else {
                isUpcomingMeet || meet.meetResultMeetId != 0
            }
        }

        private fun canAddJobButton(meet: MEMeet): Boolean {
            // Job buttons need both a job-signup deadline and job signup enabled.
            return if (meet.jobSignupDeadline == null) {
                false
            } else {
                meet.isEnabledJobSignup
            }
        }

        private fun canAddEntriesButton(
            meet: MEMeet,
            isUpcomingMeet: Boolean
        ): Boolean {
            run {
                // Only upcoming meets qualify, and only with the all-commitment permission; then
                // any meet with entries or a yes/no response passes.
                return if (isUpcomingMeet) {
                    if (PermissionHelper.isAllow("calevent_EventCommitment_Manage_All")) {
                        meet.isHasMeetEntries || meet.isYesNoResponse
                    } else {
                        false
                    }
                } else {
                    return false
                }
            }
        }

        private fun canAddRunMeet(meet: MEMeet): Boolean {
            // Run-meet is offered when SportsTypeUtils.isGomoTeam() is false or the sport is
            // swimming, and MeetDataManager also reports run-meet enabled for this meet.
            return (!SportsTypeUtils.isGomoTeam() || SportsTypeUtils.isSportSwimming())
                    && MeetDataManager.isRunmeetEnabled(meet)
        }

        /**
         * Returns a new list without DECLARE, VIEW_COMMITMENT and EDIT_COMMITMENT, keeping the
         * rest, RSVP included, in their original order. The input list is not changed, and an
         * empty input gives an empty list.
         */
        fun filterDeclareCase(functions: List<MEET_FUNCTIONS>): List<MEET_FUNCTIONS> {
            val newFunctions: MutableList<MEET_FUNCTIONS> = ArrayList()
            for (function in functions) {
                if (function != MEET_FUNCTIONS.DECLARE && function != MEET_FUNCTIONS.VIEW_COMMITMENT && function != MEET_FUNCTIONS.EDIT_COMMITMENT) newFunctions.add(
                    function
                )
            }
            return newFunctions
        }

        /**
         * The yes and no choices are handled by the listener, which may be null; this method only
         * supplies the title, message and button labels from string resources.
         */
        fun showConfirmMaxAllottedEventsApproved(
            context: Context,
            listener: ConfirmDialog.ConfirmDialogListener?
        ) {
            DialogHelper.displayConfirmDialog(
                context,
                UIHelper.getResourceString(context, R.string.message_increase_max_allotted_athlete_title),
                UIHelper.getResourceString(context, R.string.message_increase_max_allotted_athlete),
                UIHelper.getResourceString(context, R.string.label_yes),
                UIHelper.getResourceString(context, R.string.label_no),
                listener
            )
        }
    }
}
