/*
 * Wraps KeyModule.provide, which always returns true, as a Dagger factory of Boolean. create hands
 * out one shared instance from a nested holder class. The JVM initialises that class on first
 * access, so no explicit synchronisation is needed.
 */
package com.elrafen.core.practice.addmember;

import dagger.internal.Factory;

public final class PracticeAddSwimmersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PracticeAddSwimmersViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PracticeAddSwimmersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PracticeAddSwimmersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PracticeAddSwimmersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
