/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean. create returns one shared
 * instance held in InstanceHolder, which the JVM initializes lazily on first access. get and
 * provide both delegate to KeyModule.provide, so every call yields true.
 */
package com.elrafen.attendance.detail.practice;

import dagger.internal.Factory;

public final class PracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PracticeAttendanceDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
