package com.elrafen.jobmanager.events;

/**
 * A class to create a Map.Entry lazily for @Binds @IntoMap to avoid initializing map entry keys.
 */
public final class JobManagerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static JobManagerViewModel keepFieldType;

  /**
   * The map key is held as this string, so it must match the ViewModel's full class name.
   */
  public static String lazyClassKeyName =
      "com.elrafen.jobmanager.events.JobManagerViewModel";
}
