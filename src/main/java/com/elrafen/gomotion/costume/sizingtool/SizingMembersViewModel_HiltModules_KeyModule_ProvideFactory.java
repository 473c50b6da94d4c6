/*
 * Supplies KeyModule's constant true to Dagger as a Boolean. create returns the one shared
 * instance, and get autoboxes provide, which forwards to KeyModule.provide.
 */
package com.elrafen.gomotion.costume.sizingtool;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SizingMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SizingMembersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SizingMembersViewModel_HiltModules.KeyModule.provide();
  }

  // Builds the shared instance once, on the first call to create, through JVM class
  // initialization.
  private static final class InstanceHolder {
    static final SizingMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SizingMembersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
