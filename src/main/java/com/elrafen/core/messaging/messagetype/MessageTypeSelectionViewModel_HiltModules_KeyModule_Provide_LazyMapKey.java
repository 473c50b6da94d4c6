/*
 * Keeps the lazy map key name for the KeyModule entry, matching the view model's fully qualified
 * class name.
 */
package com.elrafen.core.messaging.messagetype;

public final class MessageTypeSelectionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static MessageTypeSelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel";
}
