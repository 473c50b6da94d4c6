/*
 * Supplies PointOfSaleRepositoryImpl objects to Dagger, each built around a single remote data
 * source. create keeps the provider, and each get asks it for a data source and passes it to
 * newInstance, which builds a new repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.PointOfSaleRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PointOfSaleRepositoryImpl_Factory implements Factory<PointOfSaleRepositoryImpl> {
  private final Provider<PointOfSaleRemoteDataSource> dataSourceProvider;

  private PointOfSaleRepositoryImpl_Factory(
      Provider<PointOfSaleRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public PointOfSaleRepositoryImpl get() {
    return newInstance(dataSourceProvider.get());
  }

  public static PointOfSaleRepositoryImpl_Factory create(
      Provider<PointOfSaleRemoteDataSource> dataSourceProvider) {
    return new PointOfSaleRepositoryImpl_Factory(dataSourceProvider);
  }

  /**
   * Builds the repository directly from a data source already in hand, without a provider.
   */
  public static PointOfSaleRepositoryImpl newInstance(PointOfSaleRemoteDataSource dataSource) {
    return new PointOfSaleRepositoryImpl(dataSource);
  }
}
