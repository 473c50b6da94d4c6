/*
 * Creates GetMemberDetailUseCaseImpl objects for dependency injection, so one use case is built on
 * top of another. It wires an AMARepository with a SearchMemberByIdsUseCase. create keeps the two
 * providers. Each get pulls a repository and a search use case from them and calls newInstance,
 * which forwards both to the constructor.
 */
package com.elrafen.core.datalayer.usecase;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GetMemberDetailUseCaseImpl_Factory implements Factory<GetMemberDetailUseCaseImpl> {
  private final Provider<AMARepository> amaRepositoryProvider;

  private final Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider;

  private GetMemberDetailUseCaseImpl_Factory(Provider<AMARepository> amaRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider) {
    this.amaRepositoryProvider = amaRepositoryProvider;
    this.searchMemberByIdsUseCaseProvider = searchMemberByIdsUseCaseProvider;
  }

  @Override
  public GetMemberDetailUseCaseImpl get() {
    // Resolves the repository before the search use case. A new GetMemberDetailUseCaseImpl is
    // returned on every call.
    return newInstance(amaRepositoryProvider.get(), searchMemberByIdsUseCaseProvider.get());
  }

  public static GetMemberDetailUseCaseImpl_Factory create(
      Provider<AMARepository> amaRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider) {
    return new GetMemberDetailUseCaseImpl_Factory(amaRepositoryProvider, searchMemberByIdsUseCaseProvider);
  }

  public static GetMemberDetailUseCaseImpl newInstance(AMARepository amaRepository,
      SearchMemberByIdsUseCase searchMemberByIdsUseCase) {
    return new GetMemberDetailUseCaseImpl(amaRepository, searchMemberByIdsUseCase);
  }
}
