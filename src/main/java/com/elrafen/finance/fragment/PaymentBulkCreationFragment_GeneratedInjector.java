package com.elrafen.finance.fragment;

public interface PaymentBulkCreationFragment_GeneratedInjector {
  void injectPaymentBulkCreationFragment(PaymentBulkCreationFragment paymentBulkCreationFragment);
}
