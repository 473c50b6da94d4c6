/*
 * Supplies Dagger with VideoProducerSwimmersViewModel instances. The create method returns a
 * single shared factory, and each get builds a new view model through the no-argument constructor.
 */
package com.elrafen.video.library.swimmer;

import dagger.internal.Factory;

public final class VideoProducerSwimmersViewModel_Factory implements Factory<VideoProducerSwimmersViewModel> {
  @Override
  public VideoProducerSwimmersViewModel get() {
    return newInstance();
  }

  public static VideoProducerSwimmersViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static VideoProducerSwimmersViewModel newInstance() {
    return new VideoProducerSwimmersViewModel();
  }

  /**
   * The holder class makes the JVM create the single factory lazily and thread-safely when create
   * first runs.
   */
  private static final class InstanceHolder {
    static final VideoProducerSwimmersViewModel_Factory INSTANCE = new VideoProducerSwimmersViewModel_Factory();
  }
}
