/*
 * Supplies SendMessageRepositoryImpl objects to Dagger from providers of the send-message remote
 * and local data sources. create stores both providers. Each get pulls one value from each, remote
 * first, and passes them to newInstance, which calls the constructor, so every call gives a new
 * repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.SendMessageRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendMessageRepositoryImpl_Factory implements Factory<SendMessageRepositoryImpl> {
  /**
   * The factory stores providers rather than their values, so the data sources are fetched again
   * on every get rather than once when the factory is made.
   */
  private final Provider<SendMessageRemoteDataSource> remoteDataSourceProvider;

  private final Provider<SendMessageLocalDataSource> localDataSourceProvider;

  private SendMessageRepositoryImpl_Factory(
      Provider<SendMessageRemoteDataSource> remoteDataSourceProvider,
      Provider<SendMessageLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SendMessageRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static SendMessageRepositoryImpl_Factory create(
      Provider<SendMessageRemoteDataSource> remoteDataSourceProvider,
      Provider<SendMessageLocalDataSource> localDataSourceProvider) {
    return new SendMessageRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static SendMessageRepositoryImpl newInstance(
      SendMessageRemoteDataSource remoteDataSource,
      SendMessageLocalDataSource localDataSource) {
    return new SendMessageRepositoryImpl(remoteDataSource, localDataSource);
  }
}
