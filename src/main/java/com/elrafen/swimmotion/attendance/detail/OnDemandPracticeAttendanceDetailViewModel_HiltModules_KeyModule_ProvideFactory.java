/*
 * Dagger factory for KeyModule's boolean entry. get() and the static provide() both hand off to
 * KeyModule.provide(), which returns true. create() returns one shared instance held in
 * InstanceHolder, which the JVM builds on first access to that nested class.
 */
package com.elrafen.swimmotion.attendance.detail;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class OnDemandPracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OnDemandPracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnDemandPracticeAttendanceDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final OnDemandPracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnDemandPracticeAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
