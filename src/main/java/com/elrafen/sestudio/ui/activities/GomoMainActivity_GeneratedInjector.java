/*
 * Declares the injection entry point that fills the dependencies of a GomoMainActivity instance.
 */
package com.elrafen.sestudio.ui.activities;

public interface GomoMainActivity_GeneratedInjector {
  void injectGomoMainActivity(GomoMainActivity gomomainactivity);
}
