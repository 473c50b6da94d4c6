/*
 * Declares the single entry point a Hilt component implements to inject dependencies into
 * ClassAttendanceAddStudentsFragment.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent;

public interface ClassAttendanceAddStudentsFragment_GeneratedInjector {
  void injectClassAttendanceAddStudentsFragment(
      ClassAttendanceAddStudentsFragment classAttendanceAddStudentsFragment);
}
