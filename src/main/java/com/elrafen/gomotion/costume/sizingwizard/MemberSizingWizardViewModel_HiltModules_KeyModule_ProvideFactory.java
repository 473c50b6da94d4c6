/*
 * Supplies KeyModule's true value as a Dagger factory. Both get and the static provide delegate to
 * KeyModule.provide, and create returns one shared instance.
 */
package com.elrafen.gomotion.costume.sizingwizard;

import dagger.internal.Factory;

public final class MemberSizingWizardViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MemberSizingWizardViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MemberSizingWizardViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class builds the shared instance only when create first touches it. Class
   * initialisation in the JVM runs that creation once.
   */
  private static final class InstanceHolder {
    static final MemberSizingWizardViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MemberSizingWizardViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
