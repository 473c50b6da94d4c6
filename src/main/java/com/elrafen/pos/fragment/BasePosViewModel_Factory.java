/*
 * Builds BasePosViewModel instances for Dagger: the factory keeps a provider of
 * PointOfSaleRepository, and each get() asks that provider for a repository and passes it to the
 * view model's constructor.
 */
package com.elrafen.pos.fragment;

import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BasePosViewModel_Factory implements Factory<BasePosViewModel> {
  private final Provider<PointOfSaleRepository> posRepositoryProvider;

  private BasePosViewModel_Factory(Provider<PointOfSaleRepository> posRepositoryProvider) {
    this.posRepositoryProvider = posRepositoryProvider;
  }

  @Override
  public BasePosViewModel get() {
    return newInstance(posRepositoryProvider.get());
  }

  public static BasePosViewModel_Factory create(
      Provider<PointOfSaleRepository> posRepositoryProvider) {
    return new BasePosViewModel_Factory(posRepositoryProvider);
  }

  /**
   * Bypasses the provider, so a caller that already holds a repository gets a new view model from
   * each call.
   */
  public static BasePosViewModel newInstance(PointOfSaleRepository posRepository) {
    return new BasePosViewModel(posRepository);
  }
}
