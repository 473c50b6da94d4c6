/*
 * A Dagger factory for KeyModule's boolean. get and provide both delegate to KeyModule.provide, so
 * they always return true. create returns one shared instance from a nested holder class, which
 * the JVM initializes on first access.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

import dagger.internal.Factory;

public final class SlotAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SlotAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SlotAttendanceDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final SlotAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SlotAttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
