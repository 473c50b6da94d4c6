/*
 * Counterpart key holder for the KeyModule entry: the same ViewModel name, and an unused field
 * that keeps the type referenced.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment;

public final class AppointmentAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static AppointmentAttendanceDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.attendance.takeattendance.booking.appointment.AppointmentAttendanceDetailViewModel";
}
