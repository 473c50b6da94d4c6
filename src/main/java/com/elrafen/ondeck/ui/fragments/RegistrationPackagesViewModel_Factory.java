/*
 * Dagger factory for RegistrationPackagesViewModel, which needs no dependencies. get and
 * newInstance each build a new view model, while create always returns one shared factory.
 */
package com.elrafen.ondeck.ui.fragments;

import dagger.internal.Factory;

public final class RegistrationPackagesViewModel_Factory implements Factory<RegistrationPackagesViewModel> {
  @Override
  public RegistrationPackagesViewModel get() {
    return newInstance();
  }

  public static RegistrationPackagesViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RegistrationPackagesViewModel newInstance() {
    return new RegistrationPackagesViewModel();
  }

  /**
   * The nested holder class is loaded only on first use, so the shared factory is created lazily,
   * and JVM class initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final RegistrationPackagesViewModel_Factory INSTANCE = new RegistrationPackagesViewModel_Factory();
  }
}
