/*
 * Supplies the KeyModule boolean as a Dagger Factory. create returns one shared instance, held in
 * a nested holder class that the JVM initialises on first access. get and provide both delegate to
 * KeyModule.provide, so each yields true.
 */
package com.elrafen.finance.dialog;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FinanceRefundResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static FinanceRefundResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return FinanceRefundResultViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final FinanceRefundResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new FinanceRefundResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
