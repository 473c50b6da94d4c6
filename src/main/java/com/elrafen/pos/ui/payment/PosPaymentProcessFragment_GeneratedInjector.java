/*
 * Declares the single hook that injects dependencies into a PosPaymentProcessFragment instance.
 */
package com.elrafen.pos.ui.payment;

public interface PosPaymentProcessFragment_GeneratedInjector {
  void injectPosPaymentProcessFragment(PosPaymentProcessFragment posPaymentProcessFragment);
}
