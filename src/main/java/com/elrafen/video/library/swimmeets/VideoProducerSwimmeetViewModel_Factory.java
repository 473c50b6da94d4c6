/*
 * Supplies Dagger with VideoProducerSwimmeetViewModel instances. The create method returns one
 * shared factory, and every get call constructs a fresh view model with no arguments.
 */
package com.elrafen.video.library.swimmeets;

import dagger.internal.Factory;

public final class VideoProducerSwimmeetViewModel_Factory implements Factory<VideoProducerSwimmeetViewModel> {
  @Override
  public VideoProducerSwimmeetViewModel get() {
    return newInstance();
  }

  public static VideoProducerSwimmeetViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoProducerSwimmeetViewModel newInstance() {
    return new VideoProducerSwimmeetViewModel();
  }

  /**
   * The nested holder defers building the single factory until first use, and JVM class
   * initialization makes that thread-safe.
   */
  private static final class InstanceHolder {
    static final VideoProducerSwimmeetViewModel_Factory INSTANCE = new VideoProducerSwimmeetViewModel_Factory();
  }
}
