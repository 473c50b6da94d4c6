/*
 * Maps workout and set queries to RBAC permission strings checked with containsPerm. Each method
 * tests exactly one string, with no combined checks.
 */
package com.elrafen.core.accesspermissions.handler.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.handler.abshandlers.WorkoutPermissionHandler

class WorkoutRBACPermissionHandler : WorkoutPermissionHandler(), IRBACPermissible {
    /**
     * Because each method tests one string, the own-workout check (MyWorkout) and the all-workout
     * checks are decided independently of each other.
     */
    override fun canViewAllWorkout(): Boolean {
        return containsPerm("Workout_Workout_ViewAll")
    }

    override fun canCreateWorkout(): Boolean {
        return containsPerm("Workout_Workout_Create")
    }

    override fun canEditMyWorkout(): Boolean {
        return containsPerm("Workout_MyWorkout_CreateEditDelete")
    }

    override fun canEditAllWorkout(): Boolean {
        return containsPerm("Workout_Workout_CreateEditDeleteAll")
    }

    override fun canSendWorkout(): Boolean {
        return containsPerm("Workout_Workout_Send")
    }

    override fun canToggleWorkoutFavorite(): Boolean {
        return containsPerm("Workout_Workout_ToggleFavorite")
    }

    override fun canAddWorkoutToPractice(): Boolean {
        return containsPerm("Workout_Workout_AddToPractice")
    }

    /**
     * The set checks mirror the workout checks one for one. They use SetSwims strings in place of
     * Workout strings, and MySetSwims for the user's own sets.
     */
    override fun canViewAllSets(): Boolean {
        return containsPerm("Workout_SetSwims_ViewAll")
    }

    override fun canCreateSet(): Boolean {
        return containsPerm("Workout_SetSwims_Create")
    }

    override fun canEditMySet(): Boolean {
        return containsPerm("Workout_MySetSwims_CreateEditDelete")
    }

    override fun canEditAllSet(): Boolean {
        return containsPerm("Workout_SetSwims_CreateEditDeleteAll")
    }

    override fun canToggleSetFavorite(): Boolean {
        return containsPerm("Workout_SetSwims_ToggleFavorite")
    }

    /**
     * Stands alone, with no matching set check.
     */
    override fun canViewWorkoutSummary(): Boolean {
        return containsPerm("Workout_WorkoutSummary_View")
    }

}
