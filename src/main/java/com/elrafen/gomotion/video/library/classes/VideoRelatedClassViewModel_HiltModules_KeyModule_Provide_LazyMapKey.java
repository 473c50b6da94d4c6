/*
 * Gives the KeyModule map key as the view model's fully qualified name string, and keepFieldType
 * references that type.
 */
package com.elrafen.gomotion.video.library.classes;

public final class VideoRelatedClassViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static VideoRelatedClassViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.video.library.classes.VideoRelatedClassViewModel";
}
