/*
 * Pairs the KeyModule class key's name string with a static field of that class.
 */
package com.elrafen.finance.ui.payment;

public final class AccountFinancePaymentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AccountFinancePaymentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.elrafen.finance.ui.payment.AccountFinancePaymentViewModel";
}
