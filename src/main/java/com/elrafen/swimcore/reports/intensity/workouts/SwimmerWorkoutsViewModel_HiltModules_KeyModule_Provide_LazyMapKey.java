/*
 * Holds the class name matching KeyModule's @LazyClassKey for SwimmerWorkoutsViewModel; a rename
 * must update it too.
 */
package com.elrafen.swimcore.reports.intensity.workouts;

public final class SwimmerWorkoutsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel";

  static SwimmerWorkoutsViewModel keepFieldType;
}
