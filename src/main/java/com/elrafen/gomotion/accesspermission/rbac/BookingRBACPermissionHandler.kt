/*
 * Answers booking permission questions for the role-based model. Most checks look up a named
 * permission, either through containsPerm from IRBACPermissible or through
 * PermissionHelper.isAllow. One check instead returns a flag kept by BookingManager.
 */
package com.elrafen.gomotion.accesspermission.rbac

import com.elrafen.core.accesspermissions.IRBACPermissible
import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.core.accesspermissions.handler.abshandlers.BookingPermissionHandler
import com.elrafen.gomotion.booking.repository.BookingManager

class BookingRBACPermissionHandler : BookingPermissionHandler(), IRBACPermissible {
    /**
     * Inverted, so this is true only when the logged-in account lacks the named permission.
     */
    override fun canShowMyBookingsOrSignup(): Boolean {
        return !PermissionHelper.isAllow("ama_Logged_Account_Has_Permissions")
    }

    /**
     * Shares its permission key with ableViewAccountBookings, so both always give the same answer.
     */
    override fun ableTakeAttendance(): Boolean {
        return containsPerm("Bookings_AccountMemberBooking_View")
    }

    override fun ableSendMailToInstructors(): Boolean {
        return PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    }

    override fun ableSendMailToInstructorsIfHasKid(): Boolean {
        return BookingManager.canSendEmailToInstructor
    }

    /**
     * Uses the same message permission as ableSendMailToInstructors.
     */
    override fun ableSendMailToAttendees(): Boolean {
        return PermissionHelper.isAllow("ama_CAN_SEND_MESSAGES")
    }

    override fun ableViewAccountBookings(): Boolean {
        return containsPerm("Bookings_AccountMemberBooking_View")
    }

    override fun ableViewBookingPaymentInfo(): Boolean {
        return containsPerm("Bookings_Booking_ViewAdminList")
    }

}
