/*
 * Supplies the KeyModule flag to Dagger. get and provide both forward to KeyModule.provide, which
 * returns true, and create hands out one shared instance.
 */
package com.elrafen.core.messaging.attendance;

import dagger.internal.Factory;

public final class AttendanceSendMessageViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AttendanceSendMessageViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AttendanceSendMessageViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * A lazy holder keeps a single stateless factory, built on the first use of create.
   */
  private static final class InstanceHolder {
    static final AttendanceSendMessageViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AttendanceSendMessageViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
