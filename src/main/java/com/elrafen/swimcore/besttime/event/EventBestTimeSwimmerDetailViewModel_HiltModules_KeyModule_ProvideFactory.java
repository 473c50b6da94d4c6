/*
 * Supplies KeyModule's constant true as a Boolean factory. create always returns the single shared
 * instance from the nested holder class, which is built the first time it is used. get goes
 * through provide to KeyModule.provide.
 */
package com.elrafen.swimcore.besttime.event;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventBestTimeSwimmerDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EventBestTimeSwimmerDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EventBestTimeSwimmerDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final EventBestTimeSwimmerDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EventBestTimeSwimmerDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
