/*
 * Holds, as a string, the fully qualified class name that keys BindsModule's lazy map entry.
 */
package com.elrafen.pos.dialog;

public final class PosPaymentByTerminalViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PosPaymentByTerminalViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.pos.dialog.PosPaymentByTerminalViewModel";
}
