/*
 * Builds NewsLocalDataSourceImpl objects for Dagger. A DataCaching provider kept by the factory is
 * resolved in get, and newInstance passes the result to the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class NewsLocalDataSourceImpl_Factory implements Factory<NewsLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private NewsLocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public NewsLocalDataSourceImpl get() {
    return newInstance(dataCachingProvider.get());
  }

  /**
   * Makes a new factory each time and does not read the provider yet, so the DataCaching is
   * obtained only when get runs.
   */
  public static NewsLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new NewsLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static NewsLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new NewsLocalDataSourceImpl(dataCaching);
  }
}
