/*
 * lazyClassKeyName holds the fully qualified SlotAttendanceDetailViewModel name, and the field of
 * that type is always null.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

public final class SlotAttendanceDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.sestudio.ui.takeattendance.detail.classes.SlotAttendanceDetailViewModel";

  static SlotAttendanceDetailViewModel keepFieldType = null;
}
