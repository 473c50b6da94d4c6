/*
 * Dagger factory for the boolean marker that KeyModule contributes under the HomePosViewModel key;
 * get() always returns true by way of KeyModule.provide().
 */
package com.elrafen.pos.fragment;

import dagger.internal.Factory;

public final class HomePosViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomePosViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomePosViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built the first time create() reads it, and that one instance is
   * shared afterwards.
   */
  private static final class InstanceHolder {
    static final HomePosViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomePosViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
