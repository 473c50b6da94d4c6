/*
 * Holds the ViewModel's fully qualified name, used as the lazy map key, plus an unused field that
 * keeps that type referenced.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent;

public final class ClassAttendanceAddStudentViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static ClassAttendanceAddStudentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.attendance.takeattendance.classes.addstudent.ClassAttendanceAddStudentViewModel";
}
