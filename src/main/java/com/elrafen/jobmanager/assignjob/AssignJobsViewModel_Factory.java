/*
 * Builds AssignJobsViewModel instances for Dagger: create wraps a provider of AMARepository, and
 * each get call asks that provider for a repository and hands it to newInstance.
 */
package com.elrafen.jobmanager.assignjob;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AssignJobsViewModel_Factory implements Factory<AssignJobsViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private AssignJobsViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public AssignJobsViewModel get() {
    // A new view model is constructed on every call, since this factory keeps no instance of its
    // own.
    return newInstance(aMARepositoryProvider.get());
  }

  public static AssignJobsViewModel_Factory create(Provider<AMARepository> aMARepositoryProvider) {
    return new AssignJobsViewModel_Factory(aMARepositoryProvider);
  }

  public static AssignJobsViewModel newInstance(AMARepository aMARepository) {
    return new AssignJobsViewModel(aMARepository);
  }
}
