/*
 * Declares the booking data operations as suspend functions: one member's bookings, bookings
 * grouped by member for an account, and requisite data fetched by action name and input map.
 */
package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.model.BookedMember
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.booking.model.BookingRequisiteData

interface BookingRepository {
    suspend fun getMemberBookings(
        memberId: Int,
        status: String,
        recentMonth: Int
    ): List<Booking>

    suspend fun getAccountBookings(
        accountId: Int?,
        status: String,
        recentMonth: Int
    ): List<BookedMember>

    suspend fun fetchRequisiteData(
        action: String,
        inputHashMap: Map<String, Any>
    ): BookingRequisiteData?
}
