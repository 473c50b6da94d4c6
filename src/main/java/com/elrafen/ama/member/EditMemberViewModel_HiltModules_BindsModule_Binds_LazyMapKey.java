/*
 * Fully qualified class name used as the BindsModule binding's lazy map key.
 */
package com.elrafen.ama.member;

public final class EditMemberViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.ama.member.EditMemberViewModel";

  static EditMemberViewModel keepFieldType;
}
