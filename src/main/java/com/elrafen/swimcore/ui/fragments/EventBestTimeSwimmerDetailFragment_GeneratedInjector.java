/*
 * Declares one method through which an implementation injects dependencies into an
 * EventBestTimeSwimmerDetailFragment instance.
 */
package com.elrafen.swimcore.ui.fragments;

public interface EventBestTimeSwimmerDetailFragment_GeneratedInjector {
  void injectEventBestTimeSwimmerDetailFragment(
      EventBestTimeSwimmerDetailFragment eventBestTimeSwimmerDetailFragment);
}
