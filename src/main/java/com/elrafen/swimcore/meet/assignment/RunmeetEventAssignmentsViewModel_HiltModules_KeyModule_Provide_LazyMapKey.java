/*
 * Stores the view model's class name as a string for the lazy key, and keeps a typed field that
 * refers to the class.
 */
package com.elrafen.swimcore.meet.assignment;

public final class RunmeetEventAssignmentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static RunmeetEventAssignmentsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.swimcore.meet.assignment.RunmeetEventAssignmentsViewModel";
}
