/*
 * Wraps KeyModule's constant as a Dagger Factory of Boolean. Both get and the static provide
 * delegate to KeyModule.provide, so every call yields true.
 */
package com.elrafen.jobmanager.events;

import dagger.internal.Factory;

public final class JobManagerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JobManagerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared instance, which the holder class's static initializer creates on first
    // access.
    return JobManagerViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JobManagerViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final JobManagerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JobManagerViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
