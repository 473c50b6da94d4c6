/*
 * Builds SwimmerEventsResultsViewModel instances for Dagger. The create method wraps a use-case
 * provider and a mapper provider in a factory. Each get call then reads both providers and passes
 * their values to newInstance, which calls the view model constructor. The providers are only read
 * inside get, so the dependencies are fetched per call rather than when the factory is built.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SwimmerEventsResultsViewModel_Factory implements Factory<SwimmerEventsResultsViewModel> {
  private final Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider;

  private final Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider;

  private SwimmerEventsResultsViewModel_Factory(
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider,
      Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider) {
    this.searchMemberByIdsUseCaseProvider = searchMemberByIdsUseCaseProvider;
    this.accountsMembersInfoUIStateMapperProvider = accountsMembersInfoUIStateMapperProvider;
  }

  @Override
  public SwimmerEventsResultsViewModel get() {
    // The use case comes first and the mapper second, matching the constructor's parameter order;
    // nothing is cached, so every get returns a new view model.
    return newInstance(searchMemberByIdsUseCaseProvider.get(), accountsMembersInfoUIStateMapperProvider.get());
  }

  public static SwimmerEventsResultsViewModel_Factory create(
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider,
      Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider) {
    return new SwimmerEventsResultsViewModel_Factory(searchMemberByIdsUseCaseProvider, accountsMembersInfoUIStateMapperProvider);
  }

  /**
   * Skips the providers entirely, so callers that already hold both dependencies can build a view
   * model directly.
   */
  public static SwimmerEventsResultsViewModel newInstance(
      SearchMemberByIdsUseCase searchMemberByIdsUseCase,
      AccountsMembersInfoUIStateMapper accountsMembersInfoUIStateMapper) {
    return new SwimmerEventsResultsViewModel(searchMemberByIdsUseCase, accountsMembersInfoUIStateMapper);
  }
}
