/*
 * Lets a component that implements this interface inject dependencies into a
 * VideoProducerPracticesFragment.
 */
package com.elrafen.video.library.practice;

public interface VideoProducerPracticesFragment_GeneratedInjector {
  void injectVideoProducerPracticesFragment(VideoProducerPracticesFragment videoProducerPracticesFragment);
}
