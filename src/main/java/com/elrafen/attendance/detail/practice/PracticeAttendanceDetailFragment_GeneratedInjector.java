/*
 * Declares the hook through which Dagger injects members into PracticeAttendanceDetailFragment.
 */
package com.elrafen.attendance.detail.practice;

public interface PracticeAttendanceDetailFragment_GeneratedInjector {
  void injectPracticeAttendanceDetailFragment(PracticeAttendanceDetailFragment practiceAttendanceDetailFragment);
}
