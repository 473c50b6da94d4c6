/*
 * Builds BirthdayTrackerViewModel objects for Dagger from an AMARepository reached through a
 * Provider. Each get() asks the provider for a repository and passes it to newInstance, so the
 * repository is requested again on every call.
 */
package com.elrafen.birthdaytracker.ui;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class BirthdayTrackerViewModel_Factory implements Factory<BirthdayTrackerViewModel> {
  private final Provider<AMARepository> amaRepositoryProvider;

  private BirthdayTrackerViewModel_Factory(Provider<AMARepository> amaRepositoryProvider) {
    this.amaRepositoryProvider = amaRepositoryProvider;
  }

  @Override
  public BirthdayTrackerViewModel get() {
    return newInstance(amaRepositoryProvider.get());
  }

  /**
   * Because the factory holds a provider, each call creates a new factory instead of returning a
   * shared instance.
   */
  public static BirthdayTrackerViewModel_Factory create(
      Provider<AMARepository> amaRepositoryProvider) {
    return new BirthdayTrackerViewModel_Factory(amaRepositoryProvider);
  }

  public static BirthdayTrackerViewModel newInstance(AMARepository amaRepository) {
    return new BirthdayTrackerViewModel(amaRepository);
  }
}
