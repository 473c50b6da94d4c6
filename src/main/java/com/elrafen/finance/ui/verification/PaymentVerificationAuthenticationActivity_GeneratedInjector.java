/*
 * Declares the method the Hilt base activity calls to inject a
 * PaymentVerificationAuthenticationActivity.
 */
package com.elrafen.finance.ui.verification;

public interface PaymentVerificationAuthenticationActivity_GeneratedInjector {
  void injectPaymentVerificationAuthenticationActivity(
      PaymentVerificationAuthenticationActivity paymentVerificationAuthenticationActivity);
}
