/*
 * Wraps KeyModule.provide, which always returns true, as a Dagger factory of Boolean. create hands
 * out one shared instance from a nested holder class. The JVM initialises that class on first
 * access, so no explicit synchronisation is needed.
 */
package com.elrafen.core.messaging.user;

import dagger.internal.Factory;

public final class UserSendMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static UserSendMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return UserSendMessageViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final UserSendMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new UserSendMessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
