/*
 * Builds ReportsViewModel for Dagger from a UserReportRepository and a SearchAccountByIdsUseCase.
 * create() wraps the two providers in a new factory; each get() asks both providers for a value,
 * repository first, and passes them to the view model constructor, so every call yields a fresh
 * view model.
 */
package com.elrafen.swimcore.reports;

import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository;
import com.elrafen.core.datalayer.usecase.SearchAccountByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ReportsViewModel_Factory implements Factory<ReportsViewModel> {
  private final Provider<UserReportRepository> reportRepositoryProvider;

  private final Provider<SearchAccountByIdsUseCase> searchAccountByIdsUseCaseProvider;

  private ReportsViewModel_Factory(Provider<UserReportRepository> reportRepositoryProvider,
      Provider<SearchAccountByIdsUseCase> searchAccountByIdsUseCaseProvider) {
    this.reportRepositoryProvider = reportRepositoryProvider;
    this.searchAccountByIdsUseCaseProvider = searchAccountByIdsUseCaseProvider;
  }

  @Override
  public ReportsViewModel get() {
    return newInstance(reportRepositoryProvider.get(), searchAccountByIdsUseCaseProvider.get());
  }

  public static ReportsViewModel_Factory create(
      Provider<UserReportRepository> reportRepositoryProvider,
      Provider<SearchAccountByIdsUseCase> searchAccountByIdsUseCaseProvider) {
    return new ReportsViewModel_Factory(reportRepositoryProvider, searchAccountByIdsUseCaseProvider);
  }

  /**
   * Static entry point for callers that already hold both dependencies and want to skip the
   * providers.
   */
  public static ReportsViewModel newInstance(UserReportRepository repository,
      SearchAccountByIdsUseCase sabiuc) {
    return new ReportsViewModel(repository, sabiuc);
  }
}
