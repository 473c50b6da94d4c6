package com.elrafen.finance.ui.payment;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for {@link AccountFinancePaymentProcessFragment}. {@link FinancePaymentProcessFragment} is an entry point itself and already
 * owns the component manager and context wrapping; this class only adds the injection of
 * AccountFinancePaymentProcessFragment's own members through {@link AccountFinancePaymentProcessFragment_GeneratedInjector}.
 */
public abstract class Hilt_AccountFinancePaymentProcessFragment extends FinancePaymentProcessFragment {
  private boolean injected = false;

  Hilt_AccountFinancePaymentProcessFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((AccountFinancePaymentProcessFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectAccountFinancePaymentProcessFragment(UnsafeCasts.<AccountFinancePaymentProcessFragment>unsafeCast(this));
    }
  }
}
