/*
 * Dagger factory that builds GMAccountDetailViewModel. create wraps a Provider of AMARepository,
 * and each get call asks that provider for a repository and passes it to newInstance, which calls
 * the view model's constructor.
 */
package com.elrafen.gomotion.ama.accountdetail;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GMAccountDetailViewModel_Factory implements Factory<GMAccountDetailViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private GMAccountDetailViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public GMAccountDetailViewModel get() {
    // Every call constructs a new view model, because nothing in this factory caches the result.
    return newInstance(aMARepositoryProvider.get());
  }

  public static GMAccountDetailViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider) {
    return new GMAccountDetailViewModel_Factory(aMARepositoryProvider);
  }

  public static GMAccountDetailViewModel newInstance(AMARepository aMARepository) {
    return new GMAccountDetailViewModel(aMARepository);
  }
}
