package com.elrafen.jobmanager.events.jobslisting;

import dagger.internal.Factory;

/**
 * Wraps KeyModule's constant as a Dagger Factory of Boolean. Both get and the static provide
 * delegate to KeyModule.provide, so every call yields true, and callers share a single instance.
 */
public final class EventJobsListingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventJobsListingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared instance, which the holder class's static initializer creates on first
    // access.
    return EventJobsListingViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventJobsListingViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EventJobsListingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventJobsListingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
