/*
 * Supplies AttndRepositoryImpl objects to Dagger from providers of the Attnd remote and local data
 * sources. create stores the providers. Each get asks both for a value, remote before local, and
 * passes the pair through newInstance to the constructor, giving a new repository per call.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.AttndLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.AttndRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttndRepositoryImpl_Factory implements Factory<AttndRepositoryImpl> {
  private final Provider<AttndRemoteDataSource> remoteDataSourceProvider;

  private final Provider<AttndLocalDataSource> localDataSourceProvider;

  private AttndRepositoryImpl_Factory(Provider<AttndRemoteDataSource> remoteDataSourceProvider,
      Provider<AttndLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public AttndRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static AttndRepositoryImpl_Factory create(
      Provider<AttndRemoteDataSource> remoteDataSourceProvider,
      Provider<AttndLocalDataSource> localDataSourceProvider) {
    return new AttndRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  /**
   * Usable without providers, for example to build the repository from data sources supplied
   * directly; the parameter order, remote then local, is the same one get passes.
   */
  public static AttndRepositoryImpl newInstance(AttndRemoteDataSource remoteDataSource,
      AttndLocalDataSource localDataSource) {
    return new AttndRepositoryImpl(remoteDataSource, localDataSource);
  }
}
