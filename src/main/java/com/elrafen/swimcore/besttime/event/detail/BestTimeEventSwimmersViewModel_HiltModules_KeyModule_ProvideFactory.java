/*
 * Dagger factory for KeyModule's Boolean map entry. get and provide both delegate to
 * KeyModule.provide, which returns true. create hands out one shared instance.
 */
package com.elrafen.swimcore.besttime.event.detail;

import dagger.internal.Factory;

public final class BestTimeEventSwimmersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BestTimeEventSwimmersViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    // Returns the same instance every time, since the factory holds no state.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BestTimeEventSwimmersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class defers building that single instance until create first reads it.
   */
  private static final class InstanceHolder {
    static final BestTimeEventSwimmersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BestTimeEventSwimmersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
