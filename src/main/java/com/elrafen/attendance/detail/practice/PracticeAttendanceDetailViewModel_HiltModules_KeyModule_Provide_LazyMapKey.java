/*
 * Supplies the class-name string that serves as the lazy map key for the KeyModule entry.
 */
package com.elrafen.attendance.detail.practice;

public final class PracticeAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PracticeAttendanceDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.attendance.detail.practice.PracticeAttendanceDetailViewModel";
}
