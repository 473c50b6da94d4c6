/*
 * Builds SearchAccountByIdsUseCaseImpl objects for the injection graph from an AMARepository and
 * an AttndRepository provider. create captures both providers. get resolves them, AMA first, then
 * constructs through newInstance. The result is a new use case object on every call.
 */
package com.elrafen.core.datalayer.usecase;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.datalayer.repository.repointerface.AttndRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchAccountByIdsUseCaseImpl_Factory implements Factory<SearchAccountByIdsUseCaseImpl> {
  private final Provider<AMARepository> amaRepositoryProvider;

  private final Provider<AttndRepository> attdRepositoryProvider;

  private SearchAccountByIdsUseCaseImpl_Factory(Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attdRepositoryProvider) {
    this.amaRepositoryProvider = amaRepositoryProvider;
    this.attdRepositoryProvider = attdRepositoryProvider;
  }

  @Override
  public SearchAccountByIdsUseCaseImpl get() {
    // Providers are queried on each call, so any sharing of the repositories comes from their own
    // scoping.
    return newInstance(amaRepositoryProvider.get(), attdRepositoryProvider.get());
  }

  public static SearchAccountByIdsUseCaseImpl_Factory create(
      Provider<AMARepository> amaRepositoryProvider,
      Provider<AttndRepository> attdRepositoryProvider) {
    return new SearchAccountByIdsUseCaseImpl_Factory(amaRepositoryProvider, attdRepositoryProvider);
  }

  /**
   * Lets callers construct the use case from concrete repositories, bypassing provider lookup.
   */
  public static SearchAccountByIdsUseCaseImpl newInstance(AMARepository amaRepository,
      AttndRepository attdRepository) {
    return new SearchAccountByIdsUseCaseImpl(amaRepository, attdRepository);
  }
}
