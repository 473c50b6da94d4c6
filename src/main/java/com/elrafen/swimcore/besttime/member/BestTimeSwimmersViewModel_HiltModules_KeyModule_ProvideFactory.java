/*
 * Dagger factory for KeyModule's Boolean entry. get and provide forward to KeyModule.provide,
 * which returns true. create returns one shared stateless instance.
 */
package com.elrafen.swimcore.besttime.member;

import dagger.internal.Factory;

public final class BestTimeSwimmersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BestTimeSwimmersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BestTimeSwimmersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds the single instance lazily, when create first accesses it.
   */
  private static final class InstanceHolder {
    static final BestTimeSwimmersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BestTimeSwimmersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
