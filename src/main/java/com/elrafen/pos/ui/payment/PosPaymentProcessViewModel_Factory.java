/*
 * Builds PosPaymentProcessViewModel instances for Dagger: create wraps a PosPaymentUseCase
 * provider, and each get call asks that provider for a use case and hands it to newInstance, so
 * every call yields a fresh view model.
 */
package com.elrafen.pos.ui.payment;

import com.elrafen.core.datalayer.usecase.PosPaymentUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosPaymentProcessViewModel_Factory implements Factory<PosPaymentProcessViewModel> {
  private final Provider<PosPaymentUseCase> posPaymentUseCaseProvider;

  private PosPaymentProcessViewModel_Factory(Provider<PosPaymentUseCase> posPaymentUseCaseProvider) {
    this.posPaymentUseCaseProvider = posPaymentUseCaseProvider;
  }

  @Override
  public PosPaymentProcessViewModel get() {
    // The use case is fetched on each call and not cached by this factory.
    return newInstance(posPaymentUseCaseProvider.get());
  }

  public static PosPaymentProcessViewModel_Factory create(
      Provider<PosPaymentUseCase> posPaymentUseCaseProvider) {
    return new PosPaymentProcessViewModel_Factory(posPaymentUseCaseProvider);
  }

  public static PosPaymentProcessViewModel newInstance(PosPaymentUseCase posPaymentUseCase) {
    return new PosPaymentProcessViewModel(posPaymentUseCase);
  }
}
