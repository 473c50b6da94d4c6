/*
 * Declares a single hook that receives a VideoProducerClassesFragment to inject its dependencies.
 */
package com.elrafen.gomotion.video.library.classes;

public interface VideoProducerClassesFragment_GeneratedInjector {
  void injectVideoProducerClassesFragment(VideoProducerClassesFragment videoFragment);
}
