/*
 * Declares the authenticated remote API named bookingsAMAService. Each method is a call whose
 * arguments are sent under the names in their Param annotations. The three lookup calls declare
 * BaseException for code 400, and the email call uses a JSON request body. The lookups return
 * appointments between two dates, bookings keyed by member id for an account, or one member's
 * bookings filtered by status and a number of recent months.
 */
package com.elrafen.gomotion.booking.service

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.gomotion.booking.model.Appointment
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.mainset.remoting.base.ContentType
import com.elrafen.mainset.remoting.base.Error
import com.elrafen.mainset.remoting.base.RequestContentType
import com.elrafen.mainset.remoting.exception.BaseException
import com.elrafen.mainset.service.request.MessageParam
import com.elrafen.ondeck.dataservices.responses.Response
import java.util.Date

@ApiService(name = "bookingsAMAService")
@AuthenticatedApi
interface IBookingAMAService {
    /**
     * Values for the status parameter of the booking lookups.
     */
    companion object {
        const val PARAM_PAST = "PAST"
        const val PARAM_UPCOMING = "UPCOMING"
    }

    @Error(clazz = BaseException::class, code = 400)
    fun getMemberAppointments(
        @Param("memberId") memberId: Int, @Param("startDate") startDate: Date,
        @Param("endDate") endDate: Date
    ): List<Appointment>

    /**
     * Result keys are member ids, which the repository turns into booked members.
     */
    @Error(clazz = BaseException::class, code = 400)
    fun getMemberAppointmentsOfAccount(
        @Param("accountId") accountId: Int,
        @Param("status") status: String,
        @Param("recentMonths") recentMonths: Int
    ): Map<Long, List<Booking>>

    @Error(clazz = BaseException::class, code = 400)
    fun getMemberBookings(
        @Param("memberId") memberId: Int,
        @Param("status") status: String,
        @Param("recentMonths") recentMonths: Int
    ): List<Booking>

    /**
     * Some sent names differ from the Kotlin names: attachments is sent as files, bookingAccountId
     * as memberAccountId, and messageParam as message.
     */
    @RequestContentType(contentType = ContentType.JSON)
    fun sendEmailMessageToInstructor(
        @Param("transportation") transportation: String,
        @Param("dataType") dataType: String,
        @Param("instructorIds") instructorIds: List<Int>,
        @Param("files") attachments: List<String>,
        @Param("memberAccountId") bookingAccountId: Long,
        @Param("message") messageParam: MessageParam
    ): Response
}
