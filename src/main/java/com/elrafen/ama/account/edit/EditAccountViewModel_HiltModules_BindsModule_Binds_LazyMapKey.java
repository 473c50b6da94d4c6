/*
 * Keeps the fully qualified class name used as the BindsModule binding's lazy map key.
 */
package com.elrafen.ama.account.edit;

public final class EditAccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.ama.account.edit.EditAccountViewModel";

  static EditAccountViewModel keepFieldType;
}
