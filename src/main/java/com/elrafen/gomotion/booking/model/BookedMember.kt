/*
 * Extends MemberDetail with an optional list of that member's bookings, null by default.
 */
package com.elrafen.gomotion.booking.model

import com.elrafen.ondeck.entities.MemberDetail

data class BookedMember (
    var events: List<Booking>? = null
) : MemberDetail()
