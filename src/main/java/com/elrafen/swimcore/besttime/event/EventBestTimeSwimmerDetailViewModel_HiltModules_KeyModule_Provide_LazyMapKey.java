/*
 * Holds the same class-name string key for the KeyModule boolean entry, paired with a field of the
 * view model's type.
 */
package com.elrafen.swimcore.besttime.event;

public final class EventBestTimeSwimmerDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel";

  static EventBestTimeSwimmerDetailViewModel keepFieldType;
}
