/*
 * Carries three booking counts, booked, canceled and appointments, as plain Ints.
 */
package com.elrafen.gomotion.booking.model

data class BookingSummaryInfo(
    val totalBooked: Int,
    val totalCanceled: Int,
    val totalAppointment: Int
)
