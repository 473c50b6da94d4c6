/*
 * Gives the same class-name string as the key of KeyModule's provide entry; keepFieldType is never
 * assigned here.
 */
package com.elrafen.gomotion.attendance.takeattendance;

public final class GomoClassAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static GomoClassAttendanceViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.attendance.takeattendance.GomoClassAttendanceViewModel";
}
