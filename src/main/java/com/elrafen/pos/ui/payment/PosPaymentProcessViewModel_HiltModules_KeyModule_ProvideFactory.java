/*
 * Supplies the KeyModule boolean through Dagger's Factory interface; create returns one shared
 * instance held in a holder class that the JVM initializes on first use, and get and provide both
 * delegate to KeyModule.provide, yielding true.
 */
package com.elrafen.pos.ui.payment;

import dagger.internal.Factory;

public final class PosPaymentProcessViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PosPaymentProcessViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PosPaymentProcessViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PosPaymentProcessViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PosPaymentProcessViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
