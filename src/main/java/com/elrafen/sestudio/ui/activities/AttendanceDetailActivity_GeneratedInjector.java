/*
 * Declares the injection entry point that fills the dependencies of an AttendanceDetailActivity
 * instance.
 */
package com.elrafen.sestudio.ui.activities;

public interface AttendanceDetailActivity_GeneratedInjector {
  void injectAttendanceDetailActivity(AttendanceDetailActivity attendancedetailactivity);
}
