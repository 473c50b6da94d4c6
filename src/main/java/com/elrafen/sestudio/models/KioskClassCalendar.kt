/*
 * Pairs a member id with its kiosk attendees; member starts null.
 */
package com.elrafen.sestudio.models

import com.elrafen.core.entities.KioskAttendee
import com.elrafen.ondeck.entities.Member

class KioskClassCalendar (var memberId: Int, var attendanceList: List<KioskAttendee>) {
    var member: Member? = null
}
