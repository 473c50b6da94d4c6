/*
 * Holds the class name used as the lazy map key for the ViewModel binding.
 */
package com.elrafen.pos.ui.payment;

public final class PosPaymentProcessViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.elrafen.pos.ui.payment.PosPaymentProcessViewModel";

  static PosPaymentProcessViewModel keepFieldType;
}
