package com.elrafen.swimcore.meet.runmeet;

/**
 * A class used to access the keys of the map that contains all `@ViewModel` classes annotated with `@HiltViewModel`
 */
public final class RunMeetV2ViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Field that only references the `RunMeetV2ViewModel` type.
   */
  static RunMeetV2ViewModel keepFieldType;

  /**
   * The key that should be used for the generated code provided to the `@IntoMap` contribution.
   * <p>
   * It is the fully-qualified name of the `HiltViewModel` class.
   */
  public static String lazyClassKeyName = "com.elrafen.swimcore.meet.runmeet.RunMeetV2ViewModel";
}
