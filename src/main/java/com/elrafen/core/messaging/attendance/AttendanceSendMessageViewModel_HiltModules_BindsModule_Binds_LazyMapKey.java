/*
 * Holds the class name string used as the lazy map key for the BindsModule entry, plus a field
 * typed as the view model.
 */
package com.elrafen.core.messaging.attendance;

public final class AttendanceSendMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AttendanceSendMessageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.core.messaging.attendance.AttendanceSendMessageViewModel";
}
