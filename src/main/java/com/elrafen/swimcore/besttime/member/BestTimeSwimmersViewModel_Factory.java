/*
 * Builds BestTimeSwimmersViewModel instances for Dagger. create stores a UserReportRepository
 * provider. On each get, the factory pulls a repository from it and hands the repository to
 * newInstance, which runs the view model constructor.
 */
package com.elrafen.swimcore.besttime.member;

import com.elrafen.core.datalayer.repository.repointerface.UserReportRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BestTimeSwimmersViewModel_Factory implements Factory<BestTimeSwimmersViewModel> {
  private final Provider<UserReportRepository> userReportRepositoryProvider;

  private BestTimeSwimmersViewModel_Factory(
      Provider<UserReportRepository> userReportRepositoryProvider) {
    this.userReportRepositoryProvider = userReportRepositoryProvider;
  }

  @Override
  public BestTimeSwimmersViewModel get() {
    // Asks the provider on every call and returns a new view model each time.
    return newInstance(userReportRepositoryProvider.get());
  }

  public static BestTimeSwimmersViewModel_Factory create(
      Provider<UserReportRepository> userReportRepositoryProvider) {
    return new BestTimeSwimmersViewModel_Factory(userReportRepositoryProvider);
  }

  /**
   * Static so a caller that already has a repository can skip the provider.
   */
  public static BestTimeSwimmersViewModel newInstance(UserReportRepository userReportRepository) {
    return new BestTimeSwimmersViewModel(userReportRepository);
  }
}
