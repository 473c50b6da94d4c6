/*
 * AttendanceAccount built by copying another account's properties into itself at construction.
 */
package com.elrafen.core.entities

class InstructorOnInstance(attendanceAccount: AttendanceAccount) : AttendanceAccount() {
    fun setNameTitle(name: String?) {}

    init {
        copyProperties(
            attendanceAccount,
            this
        )
    }
}
