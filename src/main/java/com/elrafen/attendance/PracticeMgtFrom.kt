/*
 * Identifies the origin of a PracticeMgt flow and restores that value from an integer.
 */
package com.elrafen.attendance

enum class PracticeMgtFrom(){
    None, CoachingTools, Attendance;

    companion object {
        /**
         * The mapping mirrors declaration ordinals, so practiceMgt(x.ordinal) returns x. Any other
         * number, such as 5 or -1, falls back to None.
         */
        fun practiceMgt(ordinal: Int): PracticeMgtFrom {
            return when (ordinal) {
                1 -> CoachingTools
                2 -> Attendance
                else -> None
            }
        }
    }
    fun isFromCoachingTools(): Boolean = this == CoachingTools
    fun isFromAttendance(): Boolean = this == Attendance
}
