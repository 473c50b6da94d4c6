package com.elrafen.attendance.model

/***
 * 1. Instructors and Members
 * 2. Instructors
 * 3. Members
 * 4. None(Default)
 */
enum class AttendanceReceiverType(val value: String) {
    /**
     * INSTRUCTORS_MEMBERS maps to the string INSTRUCTORS_AND_MEMBERS, not its own name.
     */
    INSTRUCTORS_MEMBERS("INSTRUCTORS_AND_MEMBERS"), INSTRUCTORS("INSTRUCTORS"), MEMBERS("MEMBERS"), NONE(
        "NONE"
    )
}
