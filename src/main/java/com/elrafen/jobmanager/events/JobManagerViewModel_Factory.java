/*
 * Builds JobManagerViewModel instances for Dagger: create wraps a provider of AMARepository, and
 * each get call asks that provider for a repository and hands it to newInstance.
 */
package com.elrafen.jobmanager.events;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class JobManagerViewModel_Factory implements Factory<JobManagerViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private JobManagerViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public JobManagerViewModel get() {
    // A new view model is constructed on every call, since this factory keeps no instance of its
    // own.
    return newInstance(aMARepositoryProvider.get());
  }

  public static JobManagerViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider) {
    return new JobManagerViewModel_Factory(aMARepositoryProvider);
  }

  public static JobManagerViewModel newInstance(AMARepository aMARepository) {
    return new JobManagerViewModel(aMARepository);
  }
}
