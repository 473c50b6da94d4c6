/*
 * Declares the single entry point a Hilt component implements to inject dependencies into
 * AppointmentAttendanceDetailFragment.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment;

public interface AppointmentAttendanceDetailFragment_GeneratedInjector {
  void injectAppointmentAttendanceDetailFragment(
      AppointmentAttendanceDetailFragment appointmentAttendanceDetailFragment);
}
