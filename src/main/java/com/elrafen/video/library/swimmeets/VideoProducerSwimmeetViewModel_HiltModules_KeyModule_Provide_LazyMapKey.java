/*
 * Stores the fully qualified name of VideoProducerSwimmeetViewModel, the string form of
 * KeyModule's map key.
 */
package com.elrafen.video.library.swimmeets;

public final class VideoProducerSwimmeetViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.video.library.swimmeets.VideoProducerSwimmeetViewModel";

  static VideoProducerSwimmeetViewModel keepFieldType;
}
