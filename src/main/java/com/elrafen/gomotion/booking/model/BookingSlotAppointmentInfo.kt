/*
 * Ties one slot's time window and attendance list to the booking it belongs to.
 */
package com.elrafen.gomotion.booking.model

import java.util.Date

/**
 * canMessageToMembers is the only mutable field and stays false unless set.
 */
data class BookingSlotAppointmentInfo(
    val id: Long,
    val appointments: List<SlotAppointmentAttendance>,
    val bookingId: Long,
    val bookingInfo: Booking,
    val endTime: Date,
    val startTime: Date,
    var canMessageToMembers: Boolean = false
)
