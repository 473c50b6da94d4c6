/*
 * Lets a component that implements this interface inject dependencies into a
 * VideoProducerSwimmeetsFragment.
 */
package com.elrafen.video.library.swimmeets;

public interface VideoProducerSwimmeetsFragment_GeneratedInjector {
  void injectVideoProducerSwimmeetsFragment(VideoProducerSwimmeetsFragment videoProducerSwimmeetsFragment);
}
