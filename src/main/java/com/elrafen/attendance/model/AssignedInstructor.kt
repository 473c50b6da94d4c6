/*
 * Pairs an instructor with a mutable validation state and an optional error; id defaults to 0 and
 * removedId to -1.
 */
package com.elrafen.attendance.model

data class AssignedInstructor(
    val id: Long = 0,
    val instructorId: Long,
    val name: String,
    val removedId: Long = -1,
    var assignmentState: InstructorState,
    var errorState: AssignmentErrorState?,
)
