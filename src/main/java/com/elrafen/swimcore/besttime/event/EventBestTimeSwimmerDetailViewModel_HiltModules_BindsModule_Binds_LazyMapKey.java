/*
 * Stores the class name of EventBestTimeSwimmerDetailViewModel as a string map key. keepFieldType
 * keeps the class referenced.
 */
package com.elrafen.swimcore.besttime.event;

public final class EventBestTimeSwimmerDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.swimcore.besttime.event.EventBestTimeSwimmerDetailViewModel";

  static EventBestTimeSwimmerDetailViewModel keepFieldType;
}
