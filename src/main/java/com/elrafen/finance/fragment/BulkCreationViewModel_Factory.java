/*
 * Builds BulkCreationViewModel instances for Dagger from a single AMARepository provider. create
 * stores the provider behind a private constructor. get reads the provider and calls newInstance,
 * which constructs a new ViewModel on every call, so repeated get calls never share one.
 */
package com.elrafen.finance.fragment;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkCreationViewModel_Factory implements Factory<BulkCreationViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private BulkCreationViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public BulkCreationViewModel get() {
    return newInstance(aMARepositoryProvider.get());
  }

  public static BulkCreationViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider) {
    return new BulkCreationViewModel_Factory(aMARepositoryProvider);
  }

  public static BulkCreationViewModel newInstance(AMARepository aMARepository) {
    return new BulkCreationViewModel(aMARepository);
  }
}
