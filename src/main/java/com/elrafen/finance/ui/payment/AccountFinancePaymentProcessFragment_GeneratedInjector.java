/*
 * Declares the one method through which an AccountFinancePaymentProcessFragment receives its
 * dependencies.
 */
package com.elrafen.finance.ui.payment;

public interface AccountFinancePaymentProcessFragment_GeneratedInjector {
  void injectAccountFinancePaymentProcessFragment(
      AccountFinancePaymentProcessFragment accountFinancePaymentProcessFragment);
}
