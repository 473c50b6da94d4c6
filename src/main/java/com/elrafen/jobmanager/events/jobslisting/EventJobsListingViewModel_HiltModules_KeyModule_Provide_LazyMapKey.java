package com.elrafen.jobmanager.events.jobslisting;

/**
 * A class to create a Map.Entry lazily for @Provides @IntoMap to avoid initializing map entry keys.
 */
public final class EventJobsListingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EventJobsListingViewModel keepFieldType;

  /**
   * Must stay equal to the ViewModel's full class name including package; this string is the map
   * key.
   */
  public static String lazyClassKeyName =
      "com.elrafen.jobmanager.events.jobslisting.EventJobsListingViewModel";
}
