package com.elrafen.jobmanager.assignjob;

/**
 * A class to create a Map.Entry lazily for @Provides @IntoMap to avoid initializing map entry keys.
 */
public final class AssignJobsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AssignJobsViewModel keepFieldType;

  /**
   * Must stay equal to the ViewModel's full class name; this string is the map key.
   */
  public static String lazyClassKeyName =
      "com.elrafen.jobmanager.assignjob.AssignJobsViewModel";
}
