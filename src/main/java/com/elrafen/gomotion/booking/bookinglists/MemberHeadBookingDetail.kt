/*
 * Header row for one member's section: member identity goes to MemberUIModel, plus the booking
 * count shown and a mutable collapsed flag read when filtering rows.
 */
package com.elrafen.gomotion.booking.bookinglists

import com.elrafen.core.models.MemberUIModel
import java.util.Date

class MemberHeadBookingDetail (
    id: Long = 0,
    fName: String? = null,
    lName: String? = null,
    preferredName: String? = null,
    birthDate: Date? = null,
    val totalEvent: Int = 0,
    var collapsed: Boolean = false
): MemberUIModel(id, firstName = fName, lastName = lName, preferredName = preferredName, birthDay = birthDate)
