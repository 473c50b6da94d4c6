/*
 * Builds BestTimeEventsViewModel instances from a UserReportRepository provider. create wraps the
 * provider, and each get call fetches a repository from it and passes it to newInstance, which
 * calls the constructor. Whether view models share one repository depends on what the provider
 * returns.
 */
package com.elrafen.swimcore.besttime.event;

import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BestTimeEventsViewModel_Factory implements Factory<BestTimeEventsViewModel> {
  private final Provider<UserReportRepository> userReportRepositoryProvider;

  private BestTimeEventsViewModel_Factory(
      Provider<UserReportRepository> userReportRepositoryProvider) {
    this.userReportRepositoryProvider = userReportRepositoryProvider;
  }

  @Override
  public BestTimeEventsViewModel get() {
    // A new view model is built on every call, and nothing is cached here.
    return newInstance(userReportRepositoryProvider.get());
  }

  public static BestTimeEventsViewModel_Factory create(
      Provider<UserReportRepository> userReportRepositoryProvider) {
    return new BestTimeEventsViewModel_Factory(userReportRepositoryProvider);
  }

  public static BestTimeEventsViewModel newInstance(UserReportRepository userReportRepository) {
    return new BestTimeEventsViewModel(userReportRepository);
  }
}
