/*
 * Supplies the KeyModule Boolean through the Factory interface. The get method boxes the result of
 * provide, which delegates to KeyModule.provide.
 */
package com.elrafen.finance.ui.payment;

import dagger.internal.Factory;

public final class AccountFinancePaymentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AccountFinancePaymentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AccountFinancePaymentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is built once, when create first touches this holder class, and is shared by all
   * callers.
   */
  private static final class InstanceHolder {
    static final AccountFinancePaymentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AccountFinancePaymentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
