/*
 * Supplies the class-name string used as the lazy key for the KeyModule entry.
 */
package com.elrafen.attendance.dialog;

public final class CancelingAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CancelingAttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.attendance.dialog.CancelingAttendanceViewModel";
}
