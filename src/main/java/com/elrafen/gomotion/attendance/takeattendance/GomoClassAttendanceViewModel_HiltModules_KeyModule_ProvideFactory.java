/*
 * Exposes KeyModule's value through Dagger's Factory interface. get and the static provide both
 * return KeyModule.provide(), always true, and get boxes the result to Boolean. create hands out
 * one shared instance kept in InstanceHolder.
 */
package com.elrafen.gomotion.attendance.takeattendance;

import dagger.internal.Factory;

public final class GomoClassAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GomoClassAttendanceViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GomoClassAttendanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final GomoClassAttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GomoClassAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
