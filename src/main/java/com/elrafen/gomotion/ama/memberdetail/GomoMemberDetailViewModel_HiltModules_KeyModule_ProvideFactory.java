/*
 * Dagger factory for KeyModule's true flag. create returns one shared instance, and both get and
 * provide return KeyModule.provide().
 */
package com.elrafen.gomotion.ama.memberdetail;

import dagger.internal.Factory;

public final class GomoMemberDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GomoMemberDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return GomoMemberDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder class only on first use, so the instance is built when create
   * first runs.
   */
  private static final class InstanceHolder {
    static final GomoMemberDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GomoMemberDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
