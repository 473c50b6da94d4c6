/*
 * Holds the class name string matching KeyModule's @LazyClassKey; it must be updated if the view
 * model moves.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer;

public final class RunmeetMeetSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.swimcore.meet.runmeet.swimmer.RunmeetMeetSwimmersViewModel";

  static RunmeetMeetSwimmersViewModel keepFieldType;
}
