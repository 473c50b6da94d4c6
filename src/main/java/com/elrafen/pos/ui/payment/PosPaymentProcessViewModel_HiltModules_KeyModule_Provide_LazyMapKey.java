/*
 * Holds the class name used as the lazy map key for the KeyModule boolean binding.
 */
package com.elrafen.pos.ui.payment;

public final class PosPaymentProcessViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.pos.ui.payment.PosPaymentProcessViewModel";

  static PosPaymentProcessViewModel keepFieldType;
}
