/*
 * Holds the class-name string for the lazy map key used by BindsModule.binds.
 */
package com.elrafen.gomotion.ama.accountdetail;

public final class GMAccountDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GMAccountDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.ama.accountdetail.GMAccountDetailViewModel";
}
