/*
 * Static checks that decide which booking actions the current user may take. Each check reads a
 * PermissionHelper key, and some also compare against cached account data.
 */
package com.elrafen.gomotion.booking

import com.elrafen.core.accesspermissions.PermissionHelper
import com.elrafen.gomotion.booking.repository.BookingManager
import com.elrafen.ondeck.businesses.CacheDataManager

class BookingAccessLevelUtils {

    companion object{
        fun isAbleTakeAttendance() : Boolean{
            return PermissionHelper.isAllow("booking_Take_attendance")
        }

        fun canSendMessageToInstructor() : Boolean {
            return PermissionHelper.isAllow("booking_SendMail_To_Instructors")
        }

        fun canSendMessageToInstructorIfHasKid() : Boolean {
            return PermissionHelper.isAllow("booking_SendMail_To_Instructors_Has_kid")
        }

        /**
         * Stricter than canSendMessageToInstructorIfHasKid: the same permission key must pass and
         * memberId must also be one of the current account's kids.
         */
        fun canSendMessageToInstructorIfMyKid(memberId: Int): Boolean {
            return PermissionHelper.isAllow("booking_SendMail_To_Instructors_Has_kid")
                    && CacheDataManager.isCurrentAccountKids(memberId)
        }

        fun canSendMessageToAttendee(): Boolean {
            return PermissionHelper.isAllow("booking_SendMail_To_Attendees")
        }

        fun canShowAccountBooking(accountId : Int) : Boolean {
            // BookingManager.isEnable gates everything. When it is false the result is false even
            // with the permission. Otherwise the permission or a matching logged-in account id is
            // enough.
            return BookingManager.isEnable && (PermissionHelper.isAllow("booking_View_Account_Bookings") ||
                    CacheDataManager.getCurrentLoggedInAccountId()==accountId)
        }
    }
}
