/*
 * Supplies GetAccountInfosByIdUseCaseImpl to dependency injection by pairing an AMARepository
 * provider with an AttndRepository provider. create stores both providers. get resolves them in
 * that order on every call and hands the results to newInstance, which only invokes the
 * constructor.
 */
package com.elrafen.core.datalayer.usecase;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetAccountInfosByIdUseCaseImpl_Factory implements Factory<GetAccountInfosByIdUseCaseImpl> {
  private final Provider<AMARepository> amaRepositoryProvider;

  private final Provider<AttndRepository> attdRepositoryProvider;

  private GetAccountInfosByIdUseCaseImpl_Factory(Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attdRepositoryProvider) {
    this.amaRepositoryProvider = amaRepositoryProvider;
    this.attdRepositoryProvider = attdRepositoryProvider;
  }

  @Override
  public GetAccountInfosByIdUseCaseImpl get() {
    // Nothing is cached. Every get returns a new use case built from what the two providers return
    // at that moment.
    return newInstance(amaRepositoryProvider.get(), attdRepositoryProvider.get());
  }

  public static GetAccountInfosByIdUseCaseImpl_Factory create(
      Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attdRepositoryProvider) {
    return new GetAccountInfosByIdUseCaseImpl_Factory(amaRepositoryProvider, attdRepositoryProvider);
  }

  /**
   * Builds the use case from repositories already in hand, without going through any provider.
   */
  public static GetAccountInfosByIdUseCaseImpl newInstance(AMARepository amaRepository,
      AttndRepository attdRepository) {
    return new GetAccountInfosByIdUseCaseImpl(amaRepository, attdRepository);
  }
}
