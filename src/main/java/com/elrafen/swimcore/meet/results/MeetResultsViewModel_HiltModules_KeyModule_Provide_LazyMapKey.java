/*
 * Stores the view model's class name as a string key and keeps a typed reference to the class.
 */
package com.elrafen.swimcore.meet.results;

public final class MeetResultsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MeetResultsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.swimcore.meet.results.MeetResultsViewModel";
}
