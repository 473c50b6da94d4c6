/*
 * Key holder for the KeyModule entry, with the same ViewModel name and an unused field referencing
 * the type.
 */
package com.elrafen.gomotion.costume.sizingtool;

public final class SizingToolViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static SizingToolViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.costume.sizingtool.SizingToolViewModel";
}
