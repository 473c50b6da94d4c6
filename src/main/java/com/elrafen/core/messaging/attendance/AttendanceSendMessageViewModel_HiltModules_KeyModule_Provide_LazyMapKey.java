/*
 * Keeps the lazy map key name for the KeyModule entry, matching the view model's fully qualified
 * class name.
 */
package com.elrafen.core.messaging.attendance;

public final class AttendanceSendMessageViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AttendanceSendMessageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel";
}
