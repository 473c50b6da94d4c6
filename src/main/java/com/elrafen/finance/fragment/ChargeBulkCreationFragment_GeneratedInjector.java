/*
 * Declares the single method that injects dependencies into a ChargeBulkCreationFragment.
 */
package com.elrafen.finance.fragment;

public interface ChargeBulkCreationFragment_GeneratedInjector {
  void injectChargeBulkCreationFragment(ChargeBulkCreationFragment chargeBulkCreationFragment);
}
