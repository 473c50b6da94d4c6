/*
 * Supplies the KeyModule flag for PracticeAttendanceViewModel to Dagger. get() boxes the result of
 * provide(), which delegates to KeyModule.provide() and so always yields true. create() returns
 * one shared factory that InstanceHolder creates when it is first touched.
 */
package com.elrafen.attendance.takeattendance;

import dagger.internal.Factory;

public final class PracticeAttendanceViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PracticeAttendanceViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PracticeAttendanceViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final PracticeAttendanceViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PracticeAttendanceViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
