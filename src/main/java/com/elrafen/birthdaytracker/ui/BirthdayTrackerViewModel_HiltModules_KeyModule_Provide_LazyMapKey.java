/*
 * Holds BirthdayTrackerViewModel's fully qualified name as a string, the map key form for the
 * KeyModule entry.
 */
package com.elrafen.birthdaytracker.ui;

@SuppressWarnings("ClassNewInstance")
public final class BirthdayTrackerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static BirthdayTrackerViewModel keepFieldType;

  public static String lazyClassKeyName =
    "com.elrafen.birthdaytracker.ui.BirthdayTrackerViewModel";
}
