/*
 * Wraps KeyModule's constant as a Dagger Factory of Boolean. Both get and the static provide
 * delegate to KeyModule.provide, so every call yields true.
 */
package com.elrafen.jobmanager.assignjob;

import dagger.internal.Factory;

public final class AssignJobsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AssignJobsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared instance, which the holder class's static initializer creates on first
    // access.
    return AssignJobsViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AssignJobsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final AssignJobsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AssignJobsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
