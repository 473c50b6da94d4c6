/*
 * Builds SwimmerWorkoutsViewModel for Dagger from a WorkoutRepository and a
 * SearchAccountByIdsUseCase. Each get() pulls one value from each provider, workout repository
 * first, and constructs a new view model, so two calls give two view models; whether they share
 * dependencies depends on how the providers are scoped.
 */
package com.elrafen.swimcore.reports.intensity.workouts;

import com.elrafen.core.datalayer.repository.repointerface.WorkoutRepository;
import com.elrafen.core.datalayer.usecase.SearchAccountByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SwimmerWorkoutsViewModel_Factory implements Factory<SwimmerWorkoutsViewModel> {
  private final Provider<WorkoutRepository> workoutRepositoryProvider;

  private final Provider<SearchAccountByIdsUseCase> searchAccountByIdsUseCaseProvider;

  /**
   * Private, so factories are made through create(), which returns a new one per call rather than
   * a shared singleton.
   */
  private SwimmerWorkoutsViewModel_Factory(
      Provider<WorkoutRepository> workoutRepositoryProvider,
      Provider<SearchAccountByIdsUseCase> searchAccountByIdsUseCaseProvider) {
    this.workoutRepositoryProvider = workoutRepositoryProvider;
    this.searchAccountByIdsUseCaseProvider = searchAccountByIdsUseCaseProvider;
  }

  @Override
  public SwimmerWorkoutsViewModel get() {
    return newInstance(workoutRepositoryProvider.get(), searchAccountByIdsUseCaseProvider.get());
  }

  public static SwimmerWorkoutsViewModel_Factory create(
      Provider<WorkoutRepository> workoutRepositoryProvider,
      Provider<SearchAccountByIdsUseCase> searchAccountByIdsUseCaseProvider) {
    return new SwimmerWorkoutsViewModel_Factory(workoutRepositoryProvider, searchAccountByIdsUseCaseProvider);
  }

  public static SwimmerWorkoutsViewModel newInstance(WorkoutRepository repository,
      SearchAccountByIdsUseCase sabiuc) {
    return new SwimmerWorkoutsViewModel(repository, sabiuc);
  }
}
