/*
 * Conflict state implementation whose fields default to an empty list, an empty string and false,
 * so it can be built with no arguments.
 */
package com.elrafen.attendance.dialog

data class ConflictInstructorTimeState(
    val instructorNames: List<String> = listOf(),
    val errorMessage: String = "",
    val isOverridableConflict: Boolean = false
) : ConflictInstructorState
