/*
 * Declares the hook through which Dagger injects members into MoveLocationAttendanceDialog.
 */
package com.elrafen.attendance.dialog;

public interface MoveLocationAttendanceDialog_GeneratedInjector {
  void injectMoveLocationAttendanceDialog(MoveLocationAttendanceDialog moveLocationAttendanceDialog);
}
