/*
 * Builds EventBestTimeSwimmerDetailViewModel instances from two providers, one for a
 * UserReportRepository and one for a SearchMemberByIdsUseCase. create stores both providers. Each
 * get call asks both providers for a value and hands them to newInstance, which passes them to the
 * constructor in that order. newInstance can also be called directly with dependencies that are
 * already built.
 */
package com.elrafen.swimcore.besttime.event;

import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class EventBestTimeSwimmerDetailViewModel_Factory implements Factory<EventBestTimeSwimmerDetailViewModel> {
  private final Provider<UserReportRepository> userReportRepositoryProvider;

  private final Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider;

  private EventBestTimeSwimmerDetailViewModel_Factory(
      Provider<UserReportRepository> userReportRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider) {
    this.userReportRepositoryProvider = userReportRepositoryProvider;
    this.searchMemberByIdsUseCaseProvider = searchMemberByIdsUseCaseProvider;
  }

  @Override
  public EventBestTimeSwimmerDetailViewModel get() {
    // Both providers are asked on every call, so each view model gets whatever instances the
    // providers return at that moment. No view model is cached.
    return newInstance(userReportRepositoryProvider.get(), searchMemberByIdsUseCaseProvider.get());
  }

  public static EventBestTimeSwimmerDetailViewModel_Factory create(
      Provider<UserReportRepository> userReportRepositoryProvider,
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider) {
    return new EventBestTimeSwimmerDetailViewModel_Factory(userReportRepositoryProvider, searchMemberByIdsUseCaseProvider);
  }

  public static EventBestTimeSwimmerDetailViewModel newInstance(
      UserReportRepository userReportRepository,
      SearchMemberByIdsUseCase searchMemberByIdsUseCase) {
    return new EventBestTimeSwimmerDetailViewModel(userReportRepository, searchMemberByIdsUseCase);
  }
}
