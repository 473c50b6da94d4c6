/*
 * Declares the one hook that injects dependencies into an OnDemandPracticeEditorActivity.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance;

public interface OnDemandPracticeEditorActivity_GeneratedInjector {
  void injectOnDemandPracticeEditorActivity(OnDemandPracticeEditorActivity onDemandPracticeEditorActivity);
}
