/*
 * Mutable response holding account and member details with attendances typed to an Attendee
 * subtype.
 */
package com.elrafen.core.entities

import com.elrafen.attendance.model.Attendee

class CalendarAttendancesResponse<T : Attendee> {
    var memberIds: List<Int>? = null
    var adminType = 0
    var accountFullName: String? = null
    var accountId = 0
    var code: String? = null
    var attendances: List<T> = ArrayList()
    var httpCode: String? = null

    var message: String? = null
    /**
     * An error is reported only when message is non-null and non-empty; code and httpCode are not
     * consulted.
     */
    fun hasError(): Boolean {
        return !message.isNullOrEmpty()
    }
}
