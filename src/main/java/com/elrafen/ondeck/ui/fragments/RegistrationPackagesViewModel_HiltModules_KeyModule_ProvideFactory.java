/*
 * Dagger factory for KeyModule's map value. get boxes the result of provide, which calls the
 * module's static method and gets true, and create returns a single shared instance.
 */
package com.elrafen.ondeck.ui.fragments;

import dagger.internal.Factory;

public final class RegistrationPackagesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RegistrationPackagesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Calls the module method directly, so no module instance is needed.
   */
  public static boolean provide() {
    return RegistrationPackagesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final RegistrationPackagesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RegistrationPackagesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
