/*
 * Declares the hook through which Dagger injects members into CancelingAttendanceDialog.
 */
package com.elrafen.attendance.dialog;

public interface CancelingAttendanceDialog_GeneratedInjector {
  void injectCancelingAttendanceDialog(CancelingAttendanceDialog cancelingAttendanceDialog);
}
