/*
 * Holds PracticeAttendanceViewModel's fully qualified name as a string, the map key form for the
 * KeyModule @LazyClassKey entry.
 */
package com.elrafen.attendance.takeattendance;

@SuppressWarnings("ClassNewInstance")
public final class PracticeAttendanceViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PracticeAttendanceViewModel keepFieldType;

  public static String lazyClassKeyName =
    "com.elrafen.attendance.takeattendance.PracticeAttendanceViewModel";
}
