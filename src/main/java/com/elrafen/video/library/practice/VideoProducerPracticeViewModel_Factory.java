/*
 * Supplies Dagger with VideoProducerPracticeViewModel instances. The create method returns one
 * shared factory, and each get call builds a new view model with no arguments.
 */
package com.elrafen.video.library.practice;

import dagger.internal.Factory;

public final class VideoProducerPracticeViewModel_Factory implements Factory<VideoProducerPracticeViewModel> {
  @Override
  public VideoProducerPracticeViewModel get() {
    return newInstance();
  }

  public static VideoProducerPracticeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoProducerPracticeViewModel newInstance() {
    return new VideoProducerPracticeViewModel();
  }

  /**
   * The nested holder has the JVM build the single factory lazily and thread-safely on first
   * access.
   */
  private static final class InstanceHolder {
    static final VideoProducerPracticeViewModel_Factory INSTANCE = new VideoProducerPracticeViewModel_Factory();
  }
}
