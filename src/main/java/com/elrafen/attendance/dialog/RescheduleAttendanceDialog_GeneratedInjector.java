/*
 * Declares the hook through which Dagger injects members into RescheduleAttendanceDialog.
 */
package com.elrafen.attendance.dialog;

public interface RescheduleAttendanceDialog_GeneratedInjector {
  void injectRescheduleAttendanceDialog(RescheduleAttendanceDialog rescheduleAttendanceDialog);
}
