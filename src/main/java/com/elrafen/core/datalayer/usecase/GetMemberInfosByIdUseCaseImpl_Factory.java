/*
 * Produces GetMemberInfosByIdUseCaseImpl instances for dependency injection from an AMARepository
 * and an AttndRepository. The two providers are stored once by create. Every get resolves them,
 * AMA first, and passes both to newInstance, which calls the constructor with no other work.
 */
package com.elrafen.core.datalayer.usecase;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetMemberInfosByIdUseCaseImpl_Factory implements Factory<GetMemberInfosByIdUseCaseImpl> {
  private final Provider<AMARepository> amaRepositoryProvider;

  private final Provider<AttndRepository> attndRepositoryProvider;

  private GetMemberInfosByIdUseCaseImpl_Factory(Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attndRepositoryProvider) {
    this.amaRepositoryProvider = amaRepositoryProvider;
    this.attndRepositoryProvider = attndRepositoryProvider;
  }

  @Override
  public GetMemberInfosByIdUseCaseImpl get() {
    // No instance is cached here. Each call resolves both providers again and returns a distinct
    // use case object.
    return newInstance(amaRepositoryProvider.get(), attndRepositoryProvider.get());
  }

  public static GetMemberInfosByIdUseCaseImpl_Factory create(
      Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attndRepositoryProvider) {
    return new GetMemberInfosByIdUseCaseImpl_Factory(amaRepositoryProvider, attndRepositoryProvider);
  }

  /**
   * A direct path that takes already-resolved repositories and skips the providers entirely.
   */
  public static GetMemberInfosByIdUseCaseImpl newInstance(AMARepository amaRepository,
      AttndRepository attndRepository) {
    return new GetMemberInfosByIdUseCaseImpl(amaRepository, attndRepository);
  }
}
