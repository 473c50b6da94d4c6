/*
 * Holds the view model's fully qualified class name as the key name for the BindsModule map entry.
 */
package com.elrafen.core.messaging.user;

public final class UserSendMessageViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static UserSendMessageViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.core.messaging.user.UserSendMessageViewModel";
}
