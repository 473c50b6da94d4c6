/*
 * Checks that AppointmentAttendance equality and hashing follow the booking slot id. Two
 * attendances on slot 40 with different booking ids and titles are equal and collapse to one entry
 * in a HashSet. A third on the same slot with a null title is still found.
 */
package com.elrafen.gomotion.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.elrafen.gomotion.booking.model.AppointmentAttendance;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** Attendances of a booking are the same attendance when they share a booking slot. */
public class AppointmentAttendanceTest {

    @Test
    public void attendancesOfOneSlotAreOneInASet() {
        AppointmentAttendance first = attendance(40, 7, "Private Lesson");
        AppointmentAttendance again = attendance(40, 8, "Private Lesson (renamed)");
        assertTrue(first.equals(again));

        Set<AppointmentAttendance> set = new HashSet<>(Arrays.asList(first, again));
        assertEquals(1, set.size());
        // contains goes through hashCode then equals, so it shows both follow the slot id alone. A
        // null title changes neither: booking id 9 and no title still match.
        assertTrue(set.contains(attendance(40, 9, null)));
    }

    /**
     * Sets only slot, booking id and title, so any other field keeps its default on every
     * attendance compared.
     */
    private static AppointmentAttendance attendance(int slotId, int bookingId, String title) {
        AppointmentAttendance attendance = new AppointmentAttendance();
        attendance.setBookingSlotId(slotId);
        attendance.setBookingId(bookingId);
        attendance.setBookingTitle(title);
        return attendance;
    }
}
