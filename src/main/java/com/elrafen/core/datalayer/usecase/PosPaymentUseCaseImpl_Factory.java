/*
 * Creates PosPaymentUseCaseImpl for dependency injection from a single PointOfSaleRepository
 * provider. create stores the provider. Each get resolves it and builds a new use case through
 * newInstance.
 */
package com.elrafen.core.datalayer.usecase;

import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PosPaymentUseCaseImpl_Factory implements Factory<PosPaymentUseCaseImpl> {
  private final Provider<PointOfSaleRepository> posRepositoryProvider;

  private PosPaymentUseCaseImpl_Factory(
      Provider<PointOfSaleRepository> posRepositoryProvider) {
    this.posRepositoryProvider = posRepositoryProvider;
  }

  @Override
  public PosPaymentUseCaseImpl get() {
    // The repository is resolved at call time, not when the factory is created.
    return newInstance(posRepositoryProvider.get());
  }

  public static PosPaymentUseCaseImpl_Factory create(
      Provider<PointOfSaleRepository> posRepositoryProvider) {
    return new PosPaymentUseCaseImpl_Factory(posRepositoryProvider);
  }

  public static PosPaymentUseCaseImpl newInstance(PointOfSaleRepository posRepository) {
    return new PosPaymentUseCaseImpl(posRepository);
  }
}
