/*
 * Dagger factory for KeyModule's true flag. create returns one shared instance, and both get and
 * provide return KeyModule.provide().
 */
package com.elrafen.gomotion.ama.accountdetail;

import dagger.internal.Factory;

public final class GMAccountDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GMAccountDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GMAccountDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only on first use, so the instance is built when create
   * first runs.
   */
  private static final class InstanceHolder {
    static final GMAccountDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GMAccountDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
