/*
 * Result of checking a rescheduled date: either no conflict, or the instructor conflicts that were
 * found.
 */
package com.elrafen.attendance.dialog

sealed class ValidateRescheduledDateState {
    object NoConflict: ValidateRescheduledDateState()
    class ConflictValidateRescheduledDate(val conflicts: List<ConflictInstructorState>) : ValidateRescheduledDateState()
}
