/*
 * Booking-management dashboard card holding a map of BookingStatistics keyed by Long, plus counts
 * of active bookings and of today's appointments. It reports data only when isSuccess is set and
 * the map is non-empty.
 */
package com.elrafen.sestudio.dashboard.model

import com.elrafen.dashboard.model.HomeDashboardObject
import com.elrafen.dashboard.model.HomeDashboardType

data class HomeDashboardBookingManagement (
    private val appointmentsSummaryMap : HashMap<Long, BookingStatistics>?,
    val activedBookings: Int,
    val appointmentsToday: Int,
    ): HomeDashboardObject(){

    override fun hasData(): Boolean {
        return isSuccess && !appointmentsSummaryMap.isNullOrEmpty()
    }

    override fun getType(): HomeDashboardType {
        return HomeDashboardType.BOOKING_MNG
    }

    /**
     * Rebuilt on every read. Entries are sorted by ascending key and wrapped as
     * CalculatedBookingStatistic; a null map gives an empty list.
     */
    val convertedStatisticByDates : List<CalculatedBookingStatistic> get() {
        return appointmentsSummaryMap
            ?.entries
            ?.sortedBy { it.key }
            ?.map {
            CalculatedBookingStatistic(
                it.key,
                it.value
            )
        }?: emptyList()
    }
}
