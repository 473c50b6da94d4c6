/*
 * Supplies NewsRepositoryImpl objects to Dagger from providers of the news remote and local data
 * sources. create stores the two providers. Each get takes one value from each, remote first, and
 * passes them to newInstance, which calls the constructor, so each call returns a new repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.NewsLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.NewsRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewsRepositoryImpl_Factory implements Factory<NewsRepositoryImpl> {
  private final Provider<NewsRemoteDataSource> remoteDataSourceProvider;

  private final Provider<NewsLocalDataSource> localDataSourceProvider;

  private NewsRepositoryImpl_Factory(Provider<NewsRemoteDataSource> remoteDataSourceProvider,
      Provider<NewsLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public NewsRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  /**
   * Because the constructor is private, this is the only way to obtain the factory; each call
   * makes a new factory holding the given providers.
   */
  public static NewsRepositoryImpl_Factory create(
      Provider<NewsRemoteDataSource> remoteDataSourceProvider,
      Provider<NewsLocalDataSource> localDataSourceProvider) {
    return new NewsRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static NewsRepositoryImpl newInstance(NewsRemoteDataSource remoteDataSource,
      NewsLocalDataSource localDataSource) {
    return new NewsRepositoryImpl(remoteDataSource, localDataSource);
  }
}
