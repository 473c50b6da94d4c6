/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create hands out a single
 * instance from InstanceHolder, which is initialized on first access. get and provide both
 * delegate to KeyModule.provide.
 */
package com.elrafen.attendance.dialog;

import dagger.internal.Factory;

public final class CancelingAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CancelingAttendanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CancelingAttendanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final CancelingAttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CancelingAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
