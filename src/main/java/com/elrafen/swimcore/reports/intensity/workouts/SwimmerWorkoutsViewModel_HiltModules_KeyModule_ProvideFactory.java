/*
 * Dagger factory for KeyModule's map entry; get() boxes the constant true from
 * KeyModule.provide(), and create() returns one shared instance.
 */
package com.elrafen.swimcore.reports.intensity.workouts;

import dagger.internal.Factory;

public final class SwimmerWorkoutsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SwimmerWorkoutsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SwimmerWorkoutsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder class: the JVM builds INSTANCE once, on the first create() call.
   */
  private static final class InstanceHolder {
    static final SwimmerWorkoutsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SwimmerWorkoutsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
