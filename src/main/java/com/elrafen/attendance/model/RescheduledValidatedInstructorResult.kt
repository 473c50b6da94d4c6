/*
 * Describes one instructor's conflict check on a lesson instance, holding instructor and schedule
 * ids, names that default to empty, and a conflict code.
 */
package com.elrafen.attendance.model

import kotlinx.serialization.Serializable

@Serializable
data class RescheduledValidatedInstructorResult(
    val firstName: String = "",
    val lastName: String = "",
    val id: Long,
    val instructorId: Long,
    val conflictedLessonClassSchedId: Long,
    val lessonClassSchedInstId: Long,
    val fullName: String = "",
    val conflictCode: StateErrorCode
)
