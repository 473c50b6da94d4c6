/*
 * Keeps the ViewModel's fully qualified name as the lazy map key, with an unused field referencing
 * the type.
 */
package com.elrafen.gomotion.costume.sizingtool;

public final class SizingMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static SizingMembersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.costume.sizingtool.SizingMembersViewModel";
}
