/*
 * Supplies KeyModule's constant true to Dagger as a Boolean. create always returns the one shared
 * instance held by InstanceHolder. get autoboxes the result of provide, which forwards to
 * KeyModule.provide.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AppointmentAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AppointmentAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AppointmentAttendanceDetailViewModel_HiltModules.KeyModule.provide();
  }

  // Defers building the shared instance until create first runs, and JVM class initialization
  // makes that happen only once.
  private static final class InstanceHolder {
    static final AppointmentAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AppointmentAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
