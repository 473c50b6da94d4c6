/*
 * Holds the fully qualified name of VideoProducerPracticeViewModel, the string form of
 * BindsModule's map key.
 */
package com.elrafen.video.library.practice;

public final class VideoProducerPracticeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.video.library.practice.VideoProducerPracticeViewModel";

  static VideoProducerPracticeViewModel keepFieldType;
}
