/*
 * Bundles one appointment record with its booking, slot, member, instructor, payment plan and time
 * window, gaining value-based equality and copying from being a data class.
 */
package com.elrafen.gomotion.booking.model

import java.util.Date

/**
 * Only memberId and memberAccountId have defaults (0), so callers may omit them, while instructor,
 * booking details, birthday and note may be null.
 */
data class SlotAppointmentAttendance (val id: Long, val bookingId: Long, val bookingName: String?, val bookingSlotId: Long,
                                      val memberId: Long = 0, val memberAccountId: Long = 0, val memberFirstName: String?,
                                      val memberLastName: String?, val memberAge: Int, val memberGender: String,
                                      val startTime: Date, val endTime: Date, val instructorId: Long?, val instructorName: String?,
                                      val paymentPlanId: Long, val paymentPlanName: String, val bookingInfo: Booking?,
                                      val memberBirthDay: Date?, val memberPreferredName: String?, val note: String?)
{
}
