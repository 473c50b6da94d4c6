/*
 * Supplies PosPaymentByTerminalViewModel to Dagger. create wraps a provider of PosPaymentUseCase.
 * Each get asks that provider for a use case and passes it to newInstance, which runs the view
 * model constructor. The private constructor leaves create as the only way to obtain the factory.
 */
package com.elrafen.pos.dialog;

import com.elrafen.core.datalayer.usecase.PosPaymentUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosPaymentByTerminalViewModel_Factory implements Factory<PosPaymentByTerminalViewModel> {
  private final Provider<PosPaymentUseCase> posPaymentUseCaseProvider;

  private PosPaymentByTerminalViewModel_Factory(Provider<PosPaymentUseCase> posPaymentUseCaseProvider) {
    this.posPaymentUseCaseProvider = posPaymentUseCaseProvider;
  }

  @Override
  public PosPaymentByTerminalViewModel get() {
    // Each call builds a new view model. Whether the use case is shared depends on the provider.
    return newInstance(posPaymentUseCaseProvider.get());
  }

  public static PosPaymentByTerminalViewModel_Factory create(
      Provider<PosPaymentUseCase> posPaymentUseCaseProvider) {
    return new PosPaymentByTerminalViewModel_Factory(posPaymentUseCaseProvider);
  }

  public static PosPaymentByTerminalViewModel newInstance(PosPaymentUseCase posPaymentUseCase) {
    return new PosPaymentByTerminalViewModel(posPaymentUseCase);
  }
}
