/*
 * Builds FillJobViewModel instances for Dagger: create wraps a provider of AMARepository, and each
 * get call asks that provider for a repository and hands it to newInstance.
 */
package com.elrafen.jobmanager.jobdetail;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FillJobViewModel_Factory implements Factory<FillJobViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private FillJobViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public FillJobViewModel get() {
    // A new view model is constructed on every call, since this factory keeps no instance of its
    // own.
    return newInstance(aMARepositoryProvider.get());
  }

  public static FillJobViewModel_Factory create(Provider<AMARepository> aMARepositoryProvider) {
    return new FillJobViewModel_Factory(aMARepositoryProvider);
  }

  public static FillJobViewModel newInstance(AMARepository aMARepository) {
    return new FillJobViewModel(aMARepository);
  }
}
