/*
 * Dagger factory for KeyModule's boolean map entry. Both get and the static provide forward to
 * KeyModule.provide, which returns true.
 */
package com.elrafen.ama.account.edit;

import dagger.internal.Factory;

public final class EditAccountViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared factory. The holder class is initialized only on first use, and JVM class
   * initialization makes that step thread-safe.
   */
  public static EditAccountViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditAccountViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EditAccountViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditAccountViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
