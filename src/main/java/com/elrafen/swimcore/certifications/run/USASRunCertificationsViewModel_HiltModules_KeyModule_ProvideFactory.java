/*
 * Hands Dagger the constant true for the key entry of USASRunCertificationsViewModel. get() and
 * the static provide() both delegate to KeyModule.provide(), and create() always returns one
 * shared instance, which the holder class builds on first use.
 */
package com.elrafen.swimcore.certifications.run;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class USASRunCertificationsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static USASRunCertificationsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return USASRunCertificationsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final USASRunCertificationsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new USASRunCertificationsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
