/*
 * Holds the view model's fully qualified class name as the key name for the KeyModule map entry.
 */
package com.elrafen.core.practice.addmember;

public final class PracticeAddSwimmersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PracticeAddSwimmersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.core.practice.addmember.PracticeAddSwimmersViewModel";
}
