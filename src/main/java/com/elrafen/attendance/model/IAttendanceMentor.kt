/*
 * Exposes a mentor's id and full name, plus a substitute instructor id and flag, all read-only.
 */
package com.elrafen.attendance.model

interface IAttendanceMentor {
    val substituteInstructorId: Int
    val isSubstituteInstructor: Boolean
    val mentorFullName: String
    val mentorId: Long
}
