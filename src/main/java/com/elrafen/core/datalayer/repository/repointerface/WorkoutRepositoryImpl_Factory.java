/*
 * Builds WorkoutRepositoryImpl objects for Dagger's object graph from a local and a remote workout
 * data source. The graph calls create once with two providers. Each later get asks both providers
 * for a value, local first and then remote, and passes them to newInstance, which calls the
 * constructor directly.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.WorkoutRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkoutRepositoryImpl_Factory implements Factory<WorkoutRepositoryImpl> {
  private final Provider<WorkoutLocalDataSource> localDataSourceProvider;

  private final Provider<WorkoutRemoteDataSource> remoteDataSourceProvider;

  private WorkoutRepositoryImpl_Factory(Provider<WorkoutLocalDataSource> localDataSourceProvider,
      Provider<WorkoutRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public WorkoutRepositoryImpl get() {
    // Each call gets fresh values from both providers and builds a new repository. Whether the
    // data sources are shared therefore depends on how those providers are scoped, not on this
    // class.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static WorkoutRepositoryImpl_Factory create(
      Provider<WorkoutLocalDataSource> localDataSourceProvider,
      Provider<WorkoutRemoteDataSource> remoteDataSourceProvider) {
    return new WorkoutRepositoryImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static WorkoutRepositoryImpl newInstance(WorkoutLocalDataSource localDataSource,
      WorkoutRemoteDataSource remoteDataSource) {
    return new WorkoutRepositoryImpl(localDataSource, remoteDataSource);
  }
}
