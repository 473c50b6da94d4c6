package com.elrafen.jobmanager.jobdetail;

import dagger.internal.Factory;

/**
 * Wraps KeyModule's constant as a Dagger Factory of Boolean. Both get and the static provide
 * delegate to KeyModule.provide, so every call yields true.
 */
public final class FillJobViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FillJobViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Hands out one shared instance, which the holder class's static initializer creates on first
    // access.
    return FillJobViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FillJobViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FillJobViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FillJobViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
