/*
 * Keeps the class name used by BindsModule's @LazyClassKey for ReportsViewModel.
 */
package com.elrafen.swimcore.reports;

public final class ReportsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.swimcore.reports.ReportsViewModel";

  static ReportsViewModel keepFieldType;
}
