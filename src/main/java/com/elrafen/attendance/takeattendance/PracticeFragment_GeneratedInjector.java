/*
 * Declares the entry point that injects dependencies into a PracticeFragment instance.
 */
package com.elrafen.attendance.takeattendance;

public interface PracticeFragment_GeneratedInjector {
  void injectPracticeFragment(PracticeFragment practiceFragment);
}
