/*
 * Builds GomoMainActivityViewModel instances for Dagger and passes each one a
 * PointOfSaleRepository. The factory holds a Provider of the repository rather than a repository.
 * Each get call therefore asks the provider for a repository at that moment and then constructs a
 * new view model with it.
 */
package com.elrafen.sestudio.ui.activities;

import com.elrafen.core.datalayer.repository.repointerface.PointOfSaleRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GomoMainActivityViewModel_Factory implements Factory<GomoMainActivityViewModel> {
  private final Provider<PointOfSaleRepository> pointOfSaleRepositoryProvider;

  private GomoMainActivityViewModel_Factory(Provider<PointOfSaleRepository> pointOfSaleRepositoryProvider) {
    this.pointOfSaleRepositoryProvider = pointOfSaleRepositoryProvider;
  }

  @Override
  public GomoMainActivityViewModel get() {
    // The provider is queried on every get, not once when the factory is built.
    return newInstance(pointOfSaleRepositoryProvider.get());
  }

  /**
   * Unlike the no-argument factories, this builds a new factory on each call, because each factory
   * holds the provider it is given.
   */
  public static GomoMainActivityViewModel_Factory create(
      Provider<PointOfSaleRepository> pointOfSaleRepositoryProvider) {
    return new GomoMainActivityViewModel_Factory(pointOfSaleRepositoryProvider);
  }

  public static GomoMainActivityViewModel newInstance(PointOfSaleRepository pointOfSaleRepository) {
    return new GomoMainActivityViewModel(pointOfSaleRepository);
  }
}
