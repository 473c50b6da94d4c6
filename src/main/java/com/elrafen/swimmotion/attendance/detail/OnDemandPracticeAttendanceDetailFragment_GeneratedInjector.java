/*
 * Declares the method Hilt implements to inject OnDemandPracticeAttendanceDetailFragment.
 */
package com.elrafen.swimmotion.attendance.detail;

public interface OnDemandPracticeAttendanceDetailFragment_GeneratedInjector {
  void injectOnDemandPracticeAttendanceDetailFragment(
      OnDemandPracticeAttendanceDetailFragment onDemandPracticeAttendanceDetailFragment);
}
