/*
 * Supplies SearchMemberByIdsUseCaseImpl to dependency injection, built from an AMARepository and
 * an AttndRepository. create keeps the two providers. Every get resolves them in declaration order
 * and passes the results to newInstance, which calls the constructor.
 */
package com.elrafen.core.datalayer.usecase;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchMemberByIdsUseCaseImpl_Factory implements Factory<SearchMemberByIdsUseCaseImpl> {
  private final Provider<AMARepository> amaRepositoryProvider;

  private final Provider<AttndRepository> attndRepositoryProvider;

  private SearchMemberByIdsUseCaseImpl_Factory(Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attndRepositoryProvider) {
    this.amaRepositoryProvider = amaRepositoryProvider;
    this.attndRepositoryProvider = attndRepositoryProvider;
  }

  @Override
  public SearchMemberByIdsUseCaseImpl get() {
    // Resolves both repositories anew on each call. This factory never reuses an earlier use case.
    return newInstance(amaRepositoryProvider.get(), attndRepositoryProvider.get());
  }

  public static SearchMemberByIdsUseCaseImpl_Factory create(
      Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attndRepositoryProvider) {
    return new SearchMemberByIdsUseCaseImpl_Factory(amaRepositoryProvider, attndRepositoryProvider);
  }

  /**
   * Builds the use case from repositories the caller already holds, with no provider involved.
   */
  public static SearchMemberByIdsUseCaseImpl newInstance(AMARepository amaRepository,
      AttndRepository attndRepository) {
    return new SearchMemberByIdsUseCaseImpl(amaRepository, attndRepository);
  }
}
