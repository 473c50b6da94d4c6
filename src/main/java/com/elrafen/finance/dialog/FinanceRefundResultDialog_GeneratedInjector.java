/*
 * Declares the single method that injects dependencies into a FinanceRefundResultDialog.
 */
package com.elrafen.finance.dialog;

public interface FinanceRefundResultDialog_GeneratedInjector {
  void injectFinanceRefundResultDialog(FinanceRefundResultDialog financeRefundResultDialog);
}
