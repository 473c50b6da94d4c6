/*
 * Declares the single method that injects dependencies into a FinancePaymentActivity.
 */
package com.elrafen.finance.activity;

public interface FinancePaymentActivity_GeneratedInjector {
  void injectFinancePaymentActivity(FinancePaymentActivity financePaymentActivity);
}
