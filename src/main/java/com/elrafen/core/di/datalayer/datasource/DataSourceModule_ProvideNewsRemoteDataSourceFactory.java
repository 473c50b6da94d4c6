/*
 * Supplies an INewsDataSource backed by the remote implementation: the constructor is private,
 * create wraps the provider, and get() routes the provider's value through
 * DataSourceModule.INSTANCE.
 */
package com.elrafen.core.di.datalayer.datasource;

import com.elrafen.news.datalayer.INewsDataSource;
import com.elrafen.news.datalayer.NewsRemoteDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataSourceModule_ProvideNewsRemoteDataSourceFactory implements Factory<INewsDataSource> {
  private final Provider<NewsRemoteDataSourceImpl> dataSourceProvider;

  private DataSourceModule_ProvideNewsRemoteDataSourceFactory(
      Provider<NewsRemoteDataSourceImpl> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public INewsDataSource get() {
    // The remote source is fetched from the provider on every call and is never held in a field of
    // this factory.
    return provideNewsRemoteDataSource(dataSourceProvider.get());
  }

  public static DataSourceModule_ProvideNewsRemoteDataSourceFactory create(
      Provider<NewsRemoteDataSourceImpl> dataSourceProvider) {
    return new DataSourceModule_ProvideNewsRemoteDataSourceFactory(dataSourceProvider);
  }

  /**
   * Static, so a caller that already has a NewsRemoteDataSourceImpl can get the bound value
   * without building a factory.
   */
  public static INewsDataSource provideNewsRemoteDataSource(NewsRemoteDataSourceImpl dataSource) {
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideNewsRemoteDataSource(dataSource));
  }
}
