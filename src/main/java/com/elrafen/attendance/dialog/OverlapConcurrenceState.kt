/*
 * Holds an overlap conflict's error message, which is empty by default.
 */
package com.elrafen.attendance.dialog

data class OverlapConcurrenceState(
    val errorMessage: String = ""
) : ConflictInstructorState
