/*
 * Supplies the KeyModule flag for BirthdayTrackerViewModel to Dagger. get() boxes provide(), which
 * delegates to KeyModule.provide() and so always yields true. create() returns one shared factory
 * that InstanceHolder creates on first use.
 */
package com.elrafen.birthdaytracker.ui;

import dagger.internal.Factory;

public final class BirthdayTrackerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BirthdayTrackerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BirthdayTrackerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final BirthdayTrackerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BirthdayTrackerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
