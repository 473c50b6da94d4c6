/*
 * Supplies an INewsDataSource backed by the local implementation: get() pulls a
 * NewsLocalDataSourceImpl from the injected provider and passes it to
 * DataSourceModule.INSTANCE.provideNewsLocalDataSource, then returns that method's result.
 */
package com.elrafen.core.di.datalayer.datasource;

import com.elrafen.news.datalayer.INewsDataSource;
import com.elrafen.news.datalayer.NewsLocalDataSourceImpl;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataSourceModule_ProvideNewsLocalDataSourceFactory implements Factory<INewsDataSource> {
  private final Provider<NewsLocalDataSourceImpl> dataSourceProvider;

  private DataSourceModule_ProvideNewsLocalDataSourceFactory(
      Provider<NewsLocalDataSourceImpl> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public INewsDataSource get() {
    // Nothing is cached here; each call asks the provider again, so whether callers share an
    // instance depends on that provider.
    return provideNewsLocalDataSource(dataSourceProvider.get());
  }

  public static DataSourceModule_ProvideNewsLocalDataSourceFactory create(
      Provider<NewsLocalDataSourceImpl> dataSourceProvider) {
    return new DataSourceModule_ProvideNewsLocalDataSourceFactory(dataSourceProvider);
  }

  public static INewsDataSource provideNewsLocalDataSource(NewsLocalDataSourceImpl dataSource) {
    // A null from the module method ends in a NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(DataSourceModule.INSTANCE.provideNewsLocalDataSource(dataSource));
  }
}
