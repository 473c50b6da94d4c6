/*
 * Dagger factory for KeyModule's Boolean entry. get and provide both return KeyModule.provide(),
 * which is true, and create always returns the one shared instance.
 */
package com.elrafen.pos.dialog;

import dagger.internal.Factory;

public final class PosPaymentByTerminalViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PosPaymentByTerminalViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PosPaymentByTerminalViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built on the first call to create, and class initialization makes that creation
   * thread-safe.
   */
  private static final class InstanceHolder {
    static final PosPaymentByTerminalViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PosPaymentByTerminalViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
