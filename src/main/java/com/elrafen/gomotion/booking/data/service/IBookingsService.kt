package com.elrafen.gomotion.booking.data.service

import com.elrafen.dataviews.supports.restapi.Param
import com.elrafen.gomotion.booking.model.AppointmentDetail
import com.elrafen.gomotion.booking.model.BookingRequisiteData
import com.elrafen.gomotion.booking.model.BookingSlotAppointmentInfo
import com.elrafen.mainset.remoting.base.ApiService
import com.elrafen.mainset.remoting.base.AuthenticatedApi
import com.elrafen.sestudio.entities.ProjectedPaymentPlanItem

@ApiService(name = "bookingsService")
@AuthenticatedApi
interface IBookingsService {
    /**
     * The data a booking screen needs for an action, from the inputs in inputHashMap.
     */
    fun getRequisiteData(
        @Param("action") action: String,
        @Param("inputHashMap") inputHashMap: Map<String, Any>
    ): BookingRequisiteData?

    /**
     * The appointments booked into one slot schedule, with their members.
     */
    fun getBookingSlotAppointmentInfo(@Param("slotScheduleId") slotScheduleId: Int): BookingSlotAppointmentInfo

    fun getProjectedPaymentPlans(@Param("appointmentDetail") appointmentDetail: AppointmentDetail): List<ProjectedPaymentPlanItem>
}
