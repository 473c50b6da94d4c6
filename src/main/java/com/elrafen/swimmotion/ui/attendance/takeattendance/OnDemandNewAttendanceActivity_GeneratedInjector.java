/*
 * Declares the one hook that injects dependencies into an OnDemandNewAttendanceActivity.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance;

public interface OnDemandNewAttendanceActivity_GeneratedInjector {
  void injectOnDemandNewAttendanceActivity(OnDemandNewAttendanceActivity onDemandNewAttendanceActivity);
}
