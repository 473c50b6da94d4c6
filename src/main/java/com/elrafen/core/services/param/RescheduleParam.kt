/*
 * Three flags deciding whether a reschedule may override conflicting instructors or leave
 * instructors unassigned.
 */
package com.elrafen.core.services.param

data class RescheduleParam(
    val allowOverrideConflictInstructors: Boolean,
    val allowUnassignedInstructorOfNonOverrideConflict: Boolean,
    val allowUnassignedInstructorOfOverrideConflict: Boolean)
