/*
 * Turns booked members and their bookings into flat list rows: each member yields a type 0 header
 * row followed by a type 1 row per booking. enabledSendMailParent is copied onto bookings as they
 * are mapped, so it must be set before mapping. editBookingMember copies member details onto a new
 * or existing BookedMember.
 */
package com.elrafen.gomotion.booking.bookingstabs

import com.elrafen.gomocomponents.models.BaseItem
import com.elrafen.gomotion.booking.bookinglists.MemberHeadBookingDetail
import com.elrafen.gomotion.booking.model.BookedMember
import com.elrafen.gomotion.booking.model.Booking
import com.elrafen.ondeck.entities.Member

class MemberBookingUIMapper {
    var enabledSendMailParent: Boolean = false
    fun mapFromMembers(bookedMembers: List<BookedMember>): List<BaseItem> {
        return bookedMembers.map { mapFromMember(it) }.flatten()
    }

    private fun mapFromMember(bookedMember: BookedMember): List<BaseItem> {
        val member = BaseItem(
            type = 0,
            data = MemberHeadBookingDetail(
                id = bookedMember.id.toLong(),
                fName = bookedMember.firstName,
                lName = bookedMember.lastName,
                preferredName = bookedMember.preferredName,
                bookedMember.getDateOfBirth(false),
                totalEvent = countEvents(bookedMember.events)
            )
        )
        val events = mapFromBookings(bookedMember.events)
        return listOf(member) + events
    }

    fun mapFromBookings(bookings: List<Booking>?): List<BaseItem> {
        // Mutates the given bookings in place: appointments become newest first by startTime, and
        // each booking takes the current send-mail flag.
        bookings?.forEach { b ->
            b.appointments = b.appointments?.sortedByDescending { it.startTime }
            b.isEnabledSendMail = enabledSendMailParent
        }
        // Null input gives an empty list.
        return bookings?.map {
            BaseItem(1, it)
        } ?: listOf()
    }

    fun countEvents(events: List<Booking>?): Int {
        // Example: ids [-1, 5, 7] count as 2; null gives 0.
        return events?.filter { b -> b.id > -1 }?.count() ?: 0
    }

    fun editBookingMember(member: Member, bookedMember: BookedMember?): BookedMember {
        val memberEdit = bookedMember ?: BookedMember()
        memberEdit.id = member.id
        memberEdit.firstName = member.firstName
        memberEdit.lastName = member.lastName
        memberEdit.preferredName = member.preferredName
        memberEdit.dob = member.dob
        // A new member gets one placeholder booking with id -1, linked to its id. countEvents
        // ignores this booking, but mapFromBookings still turns it into a row.
        memberEdit.events = bookedMember?.events ?: listOf(Booking().apply {
            this.id = -1
            this.memberId = memberEdit.id.toLong()
        })
        return memberEdit
    }
}
