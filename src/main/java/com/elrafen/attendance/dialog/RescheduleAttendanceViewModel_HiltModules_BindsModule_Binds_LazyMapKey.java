/*
 * Supplies the class-name string used as the lazy key for the BindsModule binding.
 */
package com.elrafen.attendance.dialog;

public final class RescheduleAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static RescheduleAttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.attendance.dialog.RescheduleAttendanceViewModel";
}
