/*
 * Exposes KeyModule's provide binding as a Dagger Factory of Boolean. Both get and the static
 * provide forward to KeyModule.provide, which returns true, and create yields one shared instance.
 */
package com.elrafen.video.library.swimmer;

import dagger.internal.Factory;

public final class VideoProducerSwimmersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoProducerSwimmersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoProducerSwimmersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VideoProducerSwimmersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoProducerSwimmersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
