package com.elrafen.sestudio.dashboard.model

import java.util.Date

/**
 * The booking figures of one day on the booking management tile, keyed by the day's time in
 * milliseconds, with the booked shares in percent.
 */
class CalculatedBookingStatistic(key: Long, statistic: BookingStatistics) {
    val date: Date = statistic.date ?: Date(key)
    val totalActivedMembers: Int = statistic.totalActivedMembers
    val totalBookingSlots: Int = statistic.totalBookingSlots
    val countBookedAppointments: Int = statistic.totalReservedBookingSlots
    val countBookedMembers: Int = statistic.totalBookedMembers
    val percBookedAppointments: Double? = percentOf(countBookedAppointments, totalBookingSlots)
    val percBookedMembers: Double? = percentOf(countBookedMembers, totalActivedMembers)
}
