/*
 * Carries a string type tag and an untyped payload. The two helpers check the tag by exact string
 * equality against the two known type constants.
 */
package com.elrafen.attendance.eventbus

data class AttndCalendarEB(val type: String, val data: Any?) {
    companion object {
        const val TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE = "TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE"
        const val TYPE_MESSAGE_ATTENDANCE_REFRESH = "TYPE_MESSAGE_ATTENDANCE_REFRESH"
    }

    fun isMessageAttendee(): Boolean{
        return this.type == TYPE_MESSAGE_ATTENDEE_CALENDAR_EVENT_INSTANCE
    }

    fun isMessageAttendanceRefresh(): Boolean{
        return this.type == TYPE_MESSAGE_ATTENDANCE_REFRESH
    }
}
