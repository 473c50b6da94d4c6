/*
 * Attendee whose equality compares identifying ids rather than relying on the inherited check.
 */
package com.elrafen.core.entities

import com.elrafen.attendance.model.Attendee

// KIOSK only
class KioskAttendee : Attendee() {
    /**
     * Two KioskAttendee objects are equal when member, class, schedule, registration index and
     * attendance ids all match; any other argument falls back to the parent's equals.
     */
    override fun equals(o: Any?): Boolean {
        return if (o != null && o is KioskAttendee) {
            memberId == o.memberId && classId == o.classId
                    && lessonClassScheduleId == o.lessonClassScheduleId
                    && regIndex == o.regIndex && attendanceId == o.attendanceId
        } else super.equals(o)
    }
}
