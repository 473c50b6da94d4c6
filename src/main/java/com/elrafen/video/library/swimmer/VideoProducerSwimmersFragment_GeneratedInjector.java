/*
 * Lets a component that implements this interface inject dependencies into a
 * VideoProducerSwimmersFragment.
 */
package com.elrafen.video.library.swimmer;

public interface VideoProducerSwimmersFragment_GeneratedInjector {
  void injectVideoProducerSwimmersFragment(VideoProducerSwimmersFragment videoProducerSwimmersFragment);
}
