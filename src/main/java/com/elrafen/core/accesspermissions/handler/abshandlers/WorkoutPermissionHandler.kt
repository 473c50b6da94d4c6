/*
 * Turns workout and set permission keys into thirteen protected abstract checks, one per key. The
 * keys fall into three groups: workout create/edit/view, set create/edit/view, and favourite,
 * summary and sending actions. allow calls only the check that matches exactly and denies
 * everything else. No state is kept, so each call asks the subclass again.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class WorkoutPermissionHandler:IPermissible {
    override fun allow(key: String): Boolean {
        // Each of the thirteen literals maps to a different check. The blank lines only group
        // related keys and do not affect matching. Note that "workout_Can_Add_Workout_To_Favorite"
        // is answered by canAddWorkoutToPractice, so the table decides the pairing, not the method
        // names.
        return when(key){
            "workout_Can_Create_Workout" -> canCreateWorkout()
            "workout_Can_CRUD_All_Workout" -> canEditAllWorkout()
            "workout_Can_CRUD_My_Workout" -> canEditMyWorkout()
            "workout_Can_View_All" -> canViewAllWorkout()

            "workout_Can_Create_Set" -> canCreateSet()
            "workout_Can_CRUD_All_Set" -> canEditAllSet()
            "workout_Can_CRUD_My_Set" -> canEditMySet()
            "workout_Can_View_All_Sets" -> canViewAllSets()

            "workout_Can_Add_Workout_To_Favorite" -> canAddWorkoutToPractice()
            "workout_Can_Toggle_Workout_Favorite" -> canToggleWorkoutFavorite()
            "workout_Can_View_Workout_Summary" -> canViewWorkoutSummary()
            "workout_Can_Toggle_Set_Favorite" -> canToggleSetFavorite()
            "workout_Can_Send_Workout" -> canSendWorkout()

            else -> false
        }
    }

    /**
     * Subclasses supply the policy for every check below. Only allow reaches them from outside the
     * class.
     */
    protected abstract fun canCreateWorkout() : Boolean

    /**
     * The "All" and "My" variants are separate checks. Unlike the practice handler, no key here
     * combines them.
     */
    protected abstract fun canEditAllWorkout() : Boolean
    protected abstract fun canEditMyWorkout() : Boolean

    protected abstract fun canViewAllWorkout() : Boolean

    protected abstract fun canCreateSet() : Boolean

    protected abstract fun canEditAllSet() : Boolean

    protected abstract fun canEditMySet() : Boolean

    protected abstract fun canViewAllSets() : Boolean

    /**
     * This check answers the "Add_Workout_To_Favorite" key, while toggling a favourite has its own
     * check below.
     */
    protected abstract fun canAddWorkoutToPractice() : Boolean
    protected abstract fun canToggleWorkoutFavorite() : Boolean

    protected abstract fun canViewWorkoutSummary() : Boolean
    protected abstract fun canToggleSetFavorite() : Boolean

    protected abstract fun canSendWorkout() : Boolean
}
