/*
 * Builds NewsRepositoryImpl for Dagger from two INewsDataSource providers, remote first and local
 * second. create stores the providers in a new factory, and each get call reads both and passes
 * the values through newInstance to the constructor.
 */
package com.elrafen.news.datalayer;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewsRepositoryImpl_Factory implements Factory<NewsRepositoryImpl> {
  private final Provider<INewsDataSource> remoteDataSourceProvider;

  private final Provider<INewsDataSource> localDataSourceProvider;

  private NewsRepositoryImpl_Factory(Provider<INewsDataSource> remoteDataSourceProvider,
      Provider<INewsDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public NewsRepositoryImpl get() {
    // Both providers are read on every call, so each dependency follows whatever scope its own
    // provider applies. The remote-then-local order here must match the constructor's parameters,
    // since both have the same type.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static NewsRepositoryImpl_Factory create(
      Provider<INewsDataSource> remoteDataSourceProvider,
      Provider<INewsDataSource> localDataSourceProvider) {
    return new NewsRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static NewsRepositoryImpl newInstance(INewsDataSource remoteDataSource,
      INewsDataSource localDataSource) {
    return new NewsRepositoryImpl(remoteDataSource, localDataSource);
  }
}
