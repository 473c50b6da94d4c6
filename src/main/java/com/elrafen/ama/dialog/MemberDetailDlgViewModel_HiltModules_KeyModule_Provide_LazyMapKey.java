/*
 * Stores the fully qualified class name that serves as the KeyModule binding's lazy map key.
 */
package com.elrafen.ama.dialog;

public final class MemberDetailDlgViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.ama.dialog.MemberDetailDlgViewModel";

  static MemberDetailDlgViewModel keepFieldType;
}
