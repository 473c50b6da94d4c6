/*
 * Dagger factory for VideoRelatedClassViewModel: create returns one shared factory, while get and
 * newInstance each build a new view model with no dependencies.
 */
package com.elrafen.gomotion.video.library.classes;

import dagger.internal.Factory;

public final class VideoRelatedClassViewModel_Factory implements Factory<VideoRelatedClassViewModel> {
  @Override
  public VideoRelatedClassViewModel get() {
    return newInstance();
  }

  public static VideoRelatedClassViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoRelatedClassViewModel newInstance() {
    return new VideoRelatedClassViewModel();
  }

  /**
   * This class is loaded only on the first create call, so the shared factory is built lazily
   * through class initialization.
   */
  private static final class InstanceHolder {
    static final VideoRelatedClassViewModel_Factory INSTANCE = new VideoRelatedClassViewModel_Factory();
  }
}
