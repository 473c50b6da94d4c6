/*
 * Dagger factory for MeetResultsViewModel, which needs an AMARepository, a MeetRepository, a
 * SearchMemberByIdsUseCase and an AccountsMembersInfoUIStateMapper. create() stores one provider
 * for each dependency. Each get() asks every provider for a value and passes the values to
 * newInstance(), which calls the view model constructor with them in the same order.
 */
package com.elrafen.swimcore.meet.results;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.datalayer.repository.repointerface.MeetRepository;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeetResultsViewModel_Factory implements Factory<MeetResultsViewModel> {
  /**
   * The factory holds providers rather than values, so each get() receives whatever the providers
   * return at that moment, whether that is a shared instance or a new one.
   */
  private final Provider<AMARepository> aMARepositoryProvider;

  private final Provider<MeetRepository> meetRepositoryProvider;

  private final Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider;

  private final Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider;

  private MeetResultsViewModel_Factory(Provider<AMARepository> aMARepositoryProvider,
      Provider<MeetRepository> meetRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider,
      Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
    this.meetRepositoryProvider = meetRepositoryProvider;
    this.searchMemberByIdsUseCaseProvider = searchMemberByIdsUseCaseProvider;
    this.accountsMembersInfoUIStateMapperProvider = accountsMembersInfoUIStateMapperProvider;
  }

  @Override
  public MeetResultsViewModel get() {
    // Each call builds a new view model and reads all four providers again.
    return newInstance(aMARepositoryProvider.get(), meetRepositoryProvider.get(), searchMemberByIdsUseCaseProvider.get(), accountsMembersInfoUIStateMapperProvider.get());
  }

  /**
   * This factory is not a shared singleton: every call wraps the given providers in a new factory.
   */
  public static MeetResultsViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider,
      Provider<MeetRepository> meetRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider,
      Provider<AccountsMembersInfoUIStateMapper> accountsMembersInfoUIStateMapperProvider) {
    return new MeetResultsViewModel_Factory(aMARepositoryProvider, meetRepositoryProvider, searchMemberByIdsUseCaseProvider, accountsMembersInfoUIStateMapperProvider);
  }

  /**
   * Lets a caller that already has the four dependencies build the view model directly, without
   * any providers.
   */
  public static MeetResultsViewModel newInstance(AMARepository aMARepository,
      MeetRepository meetRepository, SearchMemberByIdsUseCase searchMemberByIdsUseCase,
      AccountsMembersInfoUIStateMapper accountsMembersInfoUIStateMapper) {
    return new MeetResultsViewModel(aMARepository, meetRepository, searchMemberByIdsUseCase, accountsMembersInfoUIStateMapper);
  }
}
