/*
 * Supplies AdditionSwimmerRepositoryImpl objects to Dagger, built from providers of the
 * AdditionPracticeSwimmer remote and local data sources. create stores the two providers. Each get
 * takes one value from each, remote first, and hands them to newInstance, which constructs a new
 * repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionPracticeSwimmerRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdditionSwimmerRepositoryImpl_Factory implements Factory<AdditionSwimmerRepositoryImpl> {
  private final Provider<AdditionPracticeSwimmerRemoteDataSource> remoteDataSourceProvider;

  private final Provider<AdditionPracticeSwimmerLocalDataSource> localDataSourceProvider;

  private AdditionSwimmerRepositoryImpl_Factory(
      Provider<AdditionPracticeSwimmerRemoteDataSource> remoteDataSourceProvider,
      Provider<AdditionPracticeSwimmerLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public AdditionSwimmerRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static AdditionSwimmerRepositoryImpl_Factory create(
      Provider<AdditionPracticeSwimmerRemoteDataSource> remoteDataSourceProvider,
      Provider<AdditionPracticeSwimmerLocalDataSource> localDataSourceProvider) {
    return new AdditionSwimmerRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Builds the repository directly from data sources already in hand, skipping the providers. get
   * also goes through here, so both paths end at the same constructor call with remote before
   * local.
   */
  public static AdditionSwimmerRepositoryImpl newInstance(
      AdditionPracticeSwimmerRemoteDataSource remoteDataSource,
      AdditionPracticeSwimmerLocalDataSource localDataSource) {
    return new AdditionSwimmerRepositoryImpl(remoteDataSource, localDataSource);
  }
}
