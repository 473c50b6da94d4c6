/*
 * Holds the permission checks and the share and unshare actions for a workout detail screen. Edit
 * rights combine the owner's team, the logged-in team and account, and permission keys, and share
 * rights build on edit rights. share and unShare post a waiting message, call BaseSetService, and
 * clear the message in both callbacks. On success they flip the workout's isShared flag and post
 * it to a single-event stream; on failure they post to showError.
 */
package com.elrafen.swimcore.workouts.detail

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.viewmodels.BaseViewModel
import com.elrafen.core.viewmodels.SingleLiveEvent
import com.elrafen.mainset.model.Workout
import com.elrafen.mainset.service.IServiceListener
import com.elrafen.mainset.service.ServiceError
import com.elrafen.mainset.service.exception.SharingQuotaExceededException
import com.elrafen.mainset.service.impl.BaseSetService
import com.elrafen.ondeck.businesses.CacheDataManager
import com.elrafen.ondeck.ui.helpers.UIHelper
import com.elrafen.swimcore.R

class WorkoutDetailViewModel : BaseViewModel() {
    val canAddWorkout: Boolean
        get() =
            PermissionHelper.isAllow("workout_Can_Create_Workout")

    /**
     * Grants edit rights only when the owner's team matches the logged-in team. Then either
     * CRUD_All is allowed, or CRUD_My is allowed and the owner id equals the logged-in account id.
     * Example: owner team 5, logged team 5, only CRUD_My, owner 12 and account 12 gives true;
     * account 13 gives false. A null workout or owner info gives false.
     */
    fun canEditWorkout(workout: Workout?): Boolean {
        workout?.ownerInfo?.run {
            val ownerTeamId = teamId
            val loggedTeam = CacheDataManager.getCurrentLoggedTeam()
            // A team id of 0 never counts as a match, even when the logged-in team id is also 0.
            if (ownerTeamId != 0 && ownerTeamId == loggedTeam.teamId) {
                if (PermissionHelper.isAllow("workout_Can_CRUD_All_Workout")) {
                    return true
                } else {
                    if (PermissionHelper.isAllow("workout_Can_CRUD_My_Workout")
                        && id == CacheDataManager.getCurrentLoggedInAccountId()
                    ) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Sharing needs edit rights first; only then does the workout's own sharable check run, with
     * the extra condition enabled.
     */
    fun canShareWorkout(workout: Workout?): Boolean {
        return if (workout == null) {
            false
        } else {
            if (canEditWorkout(workout)) {
                workout.checkSharableWithExtraCondition(true)
            } else {
                false
            }
        }
    }

    fun share(workout: Workout) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_share)
        BaseSetService.shareWorkout(arrayOf(workout.longId), object : IServiceListener {
            override fun onSuccess(data: Any?) {
                showWaitingMessage.value = null
                // Changes the caller's Workout object directly before posting it, so any holder of
                // that object sees the new flag.
                workout.isShared = true
                onWorkoutShared.value = listOf(workout)
            }

            override fun onError(error: ServiceError, cause: Throwable) {
                showWaitingMessage.value = null
                // A quota-exceeded failure shows its own message as is; every other share failure
                // shows the generic failed-share string.
                val msg = if (cause is SharingQuotaExceededException) {
                    cause.message
                } else {
                    UIHelper.getResourceString(R.string.dialog_message_baseSet_failed_share)
                }
                showError.value = msg
            }
        }, null)
    }

    fun unShare(workout: Workout) {
        showWaitingMessage.value = UIHelper.getResourceString(R.string.progress_message_baseSet_unshare)
        BaseSetService.unshareWorkout(workout.id.toLong(), object : IServiceListener {
            override fun onSuccess(data: Any) {
                showWaitingMessage.value = null
                workout.isShared = false
                onWorkoutUnShared.value = listOf(workout)
            }

            override fun onError(error: ServiceError, cause: Throwable) {
                showWaitingMessage.value = null
                // Unlike share, every unshare failure shows the cause's message directly, with no
                // generic fallback.
                showError.value = cause.message
            }
        }, null)
    }

    /**
     * Created on first access; each successful call posts a one-element list holding the affected
     * workout.
     */
    val onWorkoutShared: SingleLiveEvent<List<Workout>> by lazy { SingleLiveEvent() }

    val onWorkoutUnShared: SingleLiveEvent<List<Workout>> by lazy { SingleLiveEvent() }
}
