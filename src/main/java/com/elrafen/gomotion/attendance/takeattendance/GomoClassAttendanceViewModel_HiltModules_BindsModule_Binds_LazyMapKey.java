/*
 * Gives the BindsModule binding's lazy class key as a string, the view model's fully qualified
 * class name; keepFieldType is never assigned here.
 */
package com.elrafen.gomotion.attendance.takeattendance;

public final class GomoClassAttendanceViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GomoClassAttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel";
}
