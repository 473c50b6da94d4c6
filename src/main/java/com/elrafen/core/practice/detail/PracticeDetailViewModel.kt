/*
 * Works out what the current account may do on a practice detail screen. The permission flags are
 * read once, when the view model is created. canViewWorkoutDetail applies its rules in a fixed
 * order, and hiddenMessage gives the reason code for a workout that is hidden.
 */
package com.elrafen.core.practice.detail

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.mainset.model.Practice
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.ui.widget.MsBaseModelDetailListView
import com.elrafen.ondeck.businesses.CacheDataManager

class PracticeDetailViewModel : BaseViewModel() {
    val isAccountAddWorkoutToPractice =
        PermissionHelper.isAllow("workout_Can_Add_Workout_To_Favorite")
    val canShareSocialFeedPractice =
        PermissionHelper.isAllow("socialfeed_Feed_Post")
    val canShareEmailPractice =
        PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    /**
     * True if either sharing channel is allowed.
     */
    val canSharePractice = canShareSocialFeedPractice || canShareEmailPractice

    /**
     * The first rule that matches wins: past practices are always visible; then the
     * hidden-workouts permission or being the creator; then a practice-level hide blocks access;
     * then a hidden workout is visible only if the account's kid is assigned to it.
     */
    fun canViewWorkoutDetail(practice: Practice, workout: Workout): Boolean {
        when {
            practice.isPastPractice -> return true
            PermissionHelper.isAllow("practice_Can_View_Hidden_Workouts")
                    || practice.createdBy == CacheDataManager.getCurrentLoggedInAccountId() -> return true
            practice.isRosterHideWorkout || practice.isHideWorkout -> return false
            workout.isHidden -> return isMyKidAssignedToWorkout(workout, practice)
            else -> return true
        }
    }

    /**
     * A roster hide takes precedence over a coach hide; anything else is reported as a permission
     * hide.
     */
    fun hiddenMessage(practice: Practice, workout: Workout) = when {
        practice.isRosterHideWorkout -> MsBaseModelDetailListView.HIDDEN_ROSTER_GROUP_TYPE
        practice.isHideWorkout -> MsBaseModelDetailListView.HIDDEN_COACH_TYPE
        else -> MsBaseModelDetailListView.HIDDEN_PERMISSION_TYPE
    }

    /**
     * True if any attendance entry for this workout belongs to a kid of the current account; an
     * empty list gives false.
     */
    private fun isMyKidAssignedToWorkout(workout: Workout, practice: Practice): Boolean =
        practice.attendanceList.filter { it.workoutId == workout.getId() }
            .firstOrNull { CacheDataManager.isCurrentAccountKids(it.memberId) } != null
}
