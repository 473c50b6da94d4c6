/*
 * Holds the class-name string for the lazy map key used by BindsModule.binds.
 */
package com.elrafen.gomotion.ama.memberdetail;

public final class GomoMemberDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static GomoMemberDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.gomotion.ama.memberdetail.GomoMemberDetailViewModel";
}
