/*
 * Stores GomoMainActivityViewModel's fully qualified name as the string form of the BindsModule
 * map key.
 */
package com.elrafen.sestudio.ui.activities;

public final class GomoMainActivityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.sestudio.ui.activities.GomoMainActivityViewModel";

  static GomoMainActivityViewModel keepFieldType;
}
