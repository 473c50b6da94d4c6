/*
 * Injection entry point that the Hilt base activity casts its component to.
 */
package com.elrafen.activity;

public interface SwimmingMotionMainActivity_GeneratedInjector {
  void injectSwimmingMotionMainActivity(SwimmingMotionMainActivity swimmingMotionMainActivity);
}
