/*
 * Supplies, as a Dagger Factory, the Boolean returned by
 * ReportsViewModel_HiltModules.KeyModule.provide(). get() and the static provide() both return
 * that same value, and create() always returns one shared factory instance.
 */
package com.elrafen.swimcore.reports;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ReportsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ReportsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ReportsViewModel_HiltModules.KeyModule.provide();
  }

  // The nested holder class builds the shared instance only when create() first touches it.
  private static final class InstanceHolder {
    static final ReportsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ReportsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
