/*
 * Dagger factory for KeyModule's boolean entry. get and the static provide both return what
 * KeyModule.provide gives, which is true.
 */
package com.elrafen.ama.member;

import dagger.internal.Factory;

public final class EditMemberViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Returns one shared factory. It is built lazily in the holder class, which the JVM initializes
   * once, in a thread-safe way.
   */
  public static EditMemberViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditMemberViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EditMemberViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditMemberViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
