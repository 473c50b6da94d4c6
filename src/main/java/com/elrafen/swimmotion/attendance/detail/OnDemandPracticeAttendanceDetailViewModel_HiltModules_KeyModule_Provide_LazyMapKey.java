/*
 * Holds the class-name string used as KeyModule's lazy class key; keepFieldType only references
 * the view model type.
 */
package com.elrafen.swimmotion.attendance.detail;

public final class OnDemandPracticeAttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.swimmotion.attendance.detail.OnDemandPracticeAttendanceDetailViewModel";

  static OnDemandPracticeAttendanceDetailViewModel keepFieldType;
}
