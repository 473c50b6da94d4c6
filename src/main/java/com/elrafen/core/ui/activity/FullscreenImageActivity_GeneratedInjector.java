package com.elrafen.core.ui.activity;

/**
 * Generated entry point to access {@link FullscreenImageActivity} fields.
 */
public interface FullscreenImageActivity_GeneratedInjector {
  /**
   * Takes the activity instance whose fields get injected.
   */
  void injectFullscreenImageActivity(FullscreenImageActivity fullscreenImageActivity);
}
