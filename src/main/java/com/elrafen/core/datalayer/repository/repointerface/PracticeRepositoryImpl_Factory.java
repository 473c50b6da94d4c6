/*
 * Supplies PracticeRepositoryImpl objects to Dagger from providers of the practice local and
 * remote data sources. Unlike the other two-source repository factories in this package, the order
 * here is local then remote. The fields, constructor, create, get and newInstance all follow that
 * order, which matches the repository constructor's parameters.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.PracticeLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.PracticeRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PracticeRepositoryImpl_Factory implements Factory<PracticeRepositoryImpl> {
  private final Provider<PracticeLocalDataSource> localDataSourceProvider;

  private final Provider<PracticeRemoteDataSource> remoteDataSourceProvider;

  private PracticeRepositoryImpl_Factory(
      Provider<PracticeLocalDataSource> localDataSourceProvider,
      Provider<PracticeRemoteDataSource> remoteDataSourceProvider) {
    this.localDataSourceProvider = localDataSourceProvider;
    this.remoteDataSourceProvider = remoteDataSourceProvider;
  }

  @Override
  public PracticeRepositoryImpl get() {
    // The local provider is asked first, so if it throws, the remote provider is never called;
    // every successful call returns a new repository.
    return newInstance(localDataSourceProvider.get(), remoteDataSourceProvider.get());
  }

  public static PracticeRepositoryImpl_Factory create(
      Provider<PracticeLocalDataSource> localDataSourceProvider,
      Provider<PracticeRemoteDataSource> remoteDataSourceProvider) {
    return new PracticeRepositoryImpl_Factory(localDataSourceProvider, remoteDataSourceProvider);
  }

  public static PracticeRepositoryImpl newInstance(PracticeLocalDataSource localDataSource,
      PracticeRemoteDataSource remoteDataSource) {
    return new PracticeRepositoryImpl(localDataSource, remoteDataSource);
  }
}
