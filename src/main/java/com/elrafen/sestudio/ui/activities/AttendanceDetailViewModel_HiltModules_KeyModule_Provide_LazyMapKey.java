/*
 * Stores AttendanceDetailViewModel's fully qualified name as the string form of the KeyModule map
 * key.
 */
package com.elrafen.sestudio.ui.activities;

public final class AttendanceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.sestudio.ui.activities.AttendanceDetailViewModel";

  static AttendanceDetailViewModel keepFieldType;
}
