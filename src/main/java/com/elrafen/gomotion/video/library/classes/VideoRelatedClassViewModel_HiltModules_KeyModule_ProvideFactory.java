/*
 * Dagger factory for the KeyModule map entry: create returns one shared instance, and get boxes
 * the result of KeyModule.provide, which is always true.
 */
package com.elrafen.gomotion.video.library.classes;

import dagger.internal.Factory;

public final class VideoRelatedClassViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static VideoRelatedClassViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return VideoRelatedClassViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Loaded only on the first create call, so the shared instance is built on first use.
   */
  private static final class InstanceHolder {
    static final VideoRelatedClassViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new VideoRelatedClassViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
