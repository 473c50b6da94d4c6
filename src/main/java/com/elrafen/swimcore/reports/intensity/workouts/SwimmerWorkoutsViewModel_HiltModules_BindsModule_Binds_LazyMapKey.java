/*
 * Holds the class name matching BindsModule's @LazyClassKey; keep it in step with the view model's
 * package and name.
 */
package com.elrafen.swimcore.reports.intensity.workouts;

public final class SwimmerWorkoutsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.swimcore.reports.intensity.workouts.SwimmerWorkoutsViewModel";

  static SwimmerWorkoutsViewModel keepFieldType;
}
