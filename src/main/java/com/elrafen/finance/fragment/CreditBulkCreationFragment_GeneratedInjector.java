/*
 * Declares the single method that injects dependencies into a CreditBulkCreationFragment.
 */
package com.elrafen.finance.fragment;

public interface CreditBulkCreationFragment_GeneratedInjector {
  void injectCreditBulkCreationFragment(CreditBulkCreationFragment creditBulkCreationFragment);
}
