/*
 * Exposes KeyModule's provide binding as a Dagger Factory of Boolean. Both get and the static
 * provide delegate to KeyModule.provide, which returns true, and create hands out one shared
 * instance.
 */
package com.elrafen.video.library.practice;

import dagger.internal.Factory;

public final class VideoProducerPracticeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoProducerPracticeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoProducerPracticeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final VideoProducerPracticeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoProducerPracticeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
