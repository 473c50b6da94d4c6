/*
 * Supplies the KeyModule flag for AttendanceDetailViewModel as a Dagger Factory. The get method
 * boxes the boolean from provide. The create method returns one shared instance held by a lazily
 * loaded holder class.
 */
package com.elrafen.sestudio.ui.activities;

import dagger.internal.Factory;

public final class AttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule.provide, so get always returns Boolean.TRUE.
   */
  public static boolean provide() {
    return AttendanceDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AttendanceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
