/*
 * Implements the booking repository by delegating to two remote service proxies taken from the
 * service factory when the instance is created. Member bookings and requisite data pass straight
 * through. Account bookings are reshaped from a map keyed by member id into a list of booked
 * members.
 */
package com.elrafen.gomotion.booking.repository

import com.elrafen.gomotion.booking.data.service.IBookingsService
import com.elrafen.gomotion.booking.model.BookedMember
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.gomotion.booking.model.BookingRequisiteData
import com.elrafen.gomotion.booking.service.IBookingAMAService
import com.elrafen.mainset.remoting.ServiceFactory
import com.elrafen.mainset.remoting.exception.BaseException

class BookingRepositoryImp: BookingRepository {


    private val bookingAMAService: IBookingAMAService = ServiceFactory.get(IBookingAMAService::class.java)
    private val bookingService: IBookingsService = ServiceFactory.get(IBookingsService::class.java)

    override suspend fun getMemberBookings(
        memberId: Int,
        status: String,
        recentMonth: Int
    ): List<Booking> {
        return bookingAMAService.getMemberBookings(memberId, status, recentMonth)
    }

    override suspend fun getAccountBookings(
        accountId: Int?,
        status: String,
        recentMonth: Int
    ): List<BookedMember> {
        // A null account id is rejected with a BaseException before any remote call is made.
        if (null == accountId) {
            throw BaseException("Account id invalid")
        }
        val res = bookingAMAService.getMemberAppointmentsOfAccount(accountId, status, recentMonth)
        // Each map entry becomes one BookedMember in the map's iteration order. The Long key is
        // narrowed with toInt, so key 42L gives id 42, while a key outside the Int range keeps
        // only its low 32 bits.
        val result = res.map { (memberId, bookings) ->
            BookedMember(bookings).also {
                it.id = memberId.toInt()
            }
        }
        return result
    }

    override suspend fun fetchRequisiteData(
        action: String,
        inputHashMap: Map<String, Any>
    ): BookingRequisiteData? = bookingService.getRequisiteData(action, inputHashMap)
}
