/*
 * Declares the one method through which a FinancePaymentProcessFragment receives its dependencies.
 */
package com.elrafen.finance.ui.payment;

public interface FinancePaymentProcessFragment_GeneratedInjector {
  void injectFinancePaymentProcessFragment(FinancePaymentProcessFragment financePaymentProcessFragment);
}
