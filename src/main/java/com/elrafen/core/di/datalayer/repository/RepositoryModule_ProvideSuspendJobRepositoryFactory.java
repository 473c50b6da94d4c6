/*
 * Produces the SuspendJobRepository binding: get() takes a SuspendJobRepositoryImpl from its
 * provider and passes it, with the stored RepositoryModule, to provideSuspendJobRepository, which
 * returns the module's non-null result.
 */
package com.elrafen.core.di.datalayer.repository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class RepositoryModule_ProvideSuspendJobRepositoryFactory implements Factory<SuspendJobRepository> {
  private final RepositoryModule module;

  private final Provider<SuspendJobRepositoryImpl> repositoryProvider;

  private RepositoryModule_ProvideSuspendJobRepositoryFactory(RepositoryModule module,
      Provider<SuspendJobRepositoryImpl> repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SuspendJobRepository get() {
    // Each call asks the provider again, so this factory keeps no repository of its own.
    return provideSuspendJobRepository(module, repositoryProvider.get());
  }

  public static RepositoryModule_ProvideSuspendJobRepositoryFactory create(RepositoryModule module,
      Provider<SuspendJobRepositoryImpl> repositoryProvider) {
    return new RepositoryModule_ProvideSuspendJobRepositoryFactory(module, repositoryProvider);
  }

  public static SuspendJobRepository provideSuspendJobRepository(RepositoryModule instance,
      SuspendJobRepositoryImpl repository) {
    // A null returned by the module triggers a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSuspendJobRepository(repository));
  }
}
