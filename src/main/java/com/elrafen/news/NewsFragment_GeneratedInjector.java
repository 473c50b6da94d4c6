/*
 * Declares the Dagger member-injection entry point for NewsFragment instances.
 */
package com.elrafen.news;

public interface NewsFragment_GeneratedInjector {
  void injectNewsFragment(NewsFragment newsFragment);
}
