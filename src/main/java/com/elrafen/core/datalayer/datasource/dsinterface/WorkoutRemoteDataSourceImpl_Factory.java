/*
 * Supplies WorkoutRemoteDataSourceImpl objects to Dagger: create keeps a provider of
 * IWorkoutService, and each get asks it for a service and builds a new data source through
 * newInstance.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.mainset.service.IWorkoutService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkoutRemoteDataSourceImpl_Factory implements Factory<WorkoutRemoteDataSourceImpl> {
  private final Provider<IWorkoutService> workoutServiceProvider;

  private WorkoutRemoteDataSourceImpl_Factory(
      Provider<IWorkoutService> workoutServiceProvider) {
    this.workoutServiceProvider = workoutServiceProvider;
  }

  @Override
  public WorkoutRemoteDataSourceImpl get() {
    return newInstance(workoutServiceProvider.get());
  }

  /**
   * Because the constructor is private, this is the only way to build the factory; a null provider
   * is not checked here and fails only when get runs.
   */
  public static WorkoutRemoteDataSourceImpl_Factory create(
      Provider<IWorkoutService> workoutServiceProvider) {
    return new WorkoutRemoteDataSourceImpl_Factory(workoutServiceProvider);
  }

  public static WorkoutRemoteDataSourceImpl newInstance(IWorkoutService workoutService) {
    return new WorkoutRemoteDataSourceImpl(workoutService);
  }
}
