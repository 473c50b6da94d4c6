/*
 * Builds BestTimeEventSwimmersViewModel instances for Dagger. create wraps a UserReportRepository
 * provider in a factory. Each get call asks that provider for a repository and passes it to
 * newInstance, which calls the view model constructor.
 */
package com.elrafen.swimcore.besttime.event.detail;

import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BestTimeEventSwimmersViewModel_Factory implements Factory<BestTimeEventSwimmersViewModel> {
  /**
   * Asked on every get call rather than once, so the factory never caches a repository itself.
   */
  private final Provider<UserReportRepository> userReportRepositoryProvider;

  private BestTimeEventSwimmersViewModel_Factory(
      Provider<UserReportRepository> userReportRepositoryProvider) {
    this.userReportRepositoryProvider = userReportRepositoryProvider;
  }

  @Override
  public BestTimeEventSwimmersViewModel get() {
    // Builds a new view model on each call; it does not reuse an earlier one.
    return newInstance(userReportRepositoryProvider.get());
  }

  public static BestTimeEventSwimmersViewModel_Factory create(
      Provider<UserReportRepository> userReportRepositoryProvider) {
    return new BestTimeEventSwimmersViewModel_Factory(userReportRepositoryProvider);
  }

  /**
   * Static so callers holding a repository can build the view model directly, without a provider.
   */
  public static BestTimeEventSwimmersViewModel newInstance(
      UserReportRepository userReportRepository) {
    return new BestTimeEventSwimmersViewModel(userReportRepository);
  }
}
