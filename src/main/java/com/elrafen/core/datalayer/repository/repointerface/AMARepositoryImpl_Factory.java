/*
 * Supplies AMARepositoryImpl objects to Dagger from providers of a remote and a local AMA data
 * source. create stores both providers. Each get pulls one value from each provider, remote first,
 * and passes them to newInstance, so every call yields a new repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.AMALocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.AMARemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AMARepositoryImpl_Factory implements Factory<AMARepositoryImpl> {
  /**
   * Neither provider is checked for null when stored; a null one fails with a NullPointerException
   * only when get is called.
   */
  private final Provider<AMARemoteDataSource> remoteDataSourceProvider;

  private final Provider<AMALocalDataSource> localDataSourceProvider;

  private AMARepositoryImpl_Factory(Provider<AMARemoteDataSource> remoteDataSourceProvider,
      Provider<AMALocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public AMARepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static AMARepositoryImpl_Factory create(
      Provider<AMARemoteDataSource> remoteDataSourceProvider,
      Provider<AMALocalDataSource> localDataSourceProvider) {
    return new AMARepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static AMARepositoryImpl newInstance(AMARemoteDataSource remoteDataSource,
      AMALocalDataSource localDataSource) {
    return new AMARepositoryImpl(remoteDataSource, localDataSource);
  }
}
