/*
 * Holds the class name string used as the lazy map key for the BindsModule entry, plus a field
 * typed as the view model.
 */
package com.elrafen.core.messaging.messagetype;

public final class MessageTypeSelectionViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static MessageTypeSelectionViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.core.messaging.messagetype.MessageTypeSelectionViewModel";
}
