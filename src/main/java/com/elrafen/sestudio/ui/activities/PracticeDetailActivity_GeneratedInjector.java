/*
 * Declares the injection method for PracticeDetailActivity.
 */
package com.elrafen.sestudio.ui.activities;

public interface PracticeDetailActivity_GeneratedInjector {
  void injectPracticeDetailActivity(PracticeDetailActivity practiceDetailActivity);
}
