/*
 * Maps seven exact booking keys to abstract checks, and returns false for any other key.
 * PermissionManager sends keys here only when a handler is registered under "booking", and
 * initPermissionHandlers registers none.
 */
package com.elrafen.core.accesspermissions.handler.abshandlers

import com.elrafen.core.accesspermissions.IPermissible

abstract class BookingPermissionHandler : IPermissible {
    override fun allow(key: String) = when (key) {
        "booking_View_Account_Bookings_Payment_info" -> ableViewBookingPaymentInfo()
        "booking_SendMail_To_Instructors" -> ableSendMailToInstructors()
        "booking_SendMail_To_Instructors_Has_kid" -> ableSendMailToInstructorsIfHasKid()
        "booking_SendMail_To_Attendees" -> ableSendMailToAttendees()
        "booking_Bookings_N_Signup" -> canShowMyBookingsOrSignup()
        "booking_View_Account_Bookings" -> ableViewAccountBookings()
        "booking_Take_attendance" -> ableTakeAttendance()
        else -> false
    }

    /**
     * Every check in this class is public, so a subclass instance can also answer them directly,
     * without a key.
     */
    abstract fun ableViewBookingPaymentInfo(): Boolean
    abstract fun ableSendMailToInstructors(): Boolean
    abstract fun ableSendMailToInstructorsIfHasKid(): Boolean
    abstract fun ableSendMailToAttendees(): Boolean
    abstract fun canShowMyBookingsOrSignup(): Boolean
    abstract fun ableViewAccountBookings(): Boolean
    abstract fun ableTakeAttendance(): Boolean
}
