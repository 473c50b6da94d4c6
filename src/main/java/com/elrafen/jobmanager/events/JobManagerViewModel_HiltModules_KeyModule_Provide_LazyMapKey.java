package com.elrafen.jobmanager.events;

/**
 * A class to create a Map.Entry lazily for @Provides @IntoMap to avoid initializing map entry keys.
 */
public final class JobManagerViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static JobManagerViewModel keepFieldType;

  /**
   * Must stay equal to the ViewModel's full class name; this string is the map key.
   */
  public static String lazyClassKeyName =
      "com.elrafen.jobmanager.events.JobManagerViewModel";
}
