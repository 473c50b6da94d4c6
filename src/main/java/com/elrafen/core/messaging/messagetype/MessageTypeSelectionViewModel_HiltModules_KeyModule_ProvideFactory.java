/*
 * Supplies the KeyModule flag to Dagger. get and provide both forward to KeyModule.provide, which
 * returns true, and create always returns one shared instance.
 */
package com.elrafen.core.messaging.messagetype;

import dagger.internal.Factory;

public final class MessageTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MessageTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MessageTypeSelectionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A lazy holder creates the single stateless factory the first time create is called.
   */
  private static final class InstanceHolder {
    static final MessageTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MessageTypeSelectionViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
