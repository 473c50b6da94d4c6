/*
 * Builds PointOfSaleRemoteDataSourceImpl objects for Dagger from four providers: ICoreService,
 * IPosService, ILocationIntegrationService and DataCaching. create stores them in a new factory
 * without reading any of them. get resolves all four on every call, and newInstance hands the
 * results to the constructor in the same order, so each get yields a separate data source built
 * from whatever the providers return at that moment.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;
import com.elrafen.core.services.ILocationIntegrationService;
import com.elrafen.pos.service.ICoreService;
import com.elrafen.pos.service.IPosService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PointOfSaleRemoteDataSourceImpl_Factory implements Factory<PointOfSaleRemoteDataSourceImpl> {
  private final Provider<ICoreService> coreServiceProvider;

  private final Provider<IPosService> posServiceProvider;

  private final Provider<ILocationIntegrationService> locationServiceProvider;

  private final Provider<DataCaching> dataCachingProvider;

  private PointOfSaleRemoteDataSourceImpl_Factory(Provider<ICoreService> coreServiceProvider,
      Provider<IPosService> posServiceProvider,
      Provider<ILocationIntegrationService> locationServiceProvider,
      Provider<DataCaching> dataCachingProvider) {
    this.coreServiceProvider = coreServiceProvider;
    this.posServiceProvider = posServiceProvider;
    this.locationServiceProvider = locationServiceProvider;
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public PointOfSaleRemoteDataSourceImpl get() {
    // Providers are queried left to right, core service first and DataCaching last; if one throws,
    // the later ones are not read and nothing is built.
    return newInstance(coreServiceProvider.get(), posServiceProvider.get(), locationServiceProvider.get(), dataCachingProvider.get());
  }

  public static PointOfSaleRemoteDataSourceImpl_Factory create(
      Provider<ICoreService> coreServiceProvider, Provider<IPosService> posServiceProvider,
      Provider<ILocationIntegrationService> locationServiceProvider,
      Provider<DataCaching> dataCachingProvider) {
    return new PointOfSaleRemoteDataSourceImpl_Factory(coreServiceProvider, posServiceProvider, locationServiceProvider, dataCachingProvider);
  }

  /**
   * Lets callers supply the four dependencies directly, in core, point-of-sale, location, cache
   * order.
   */
  public static PointOfSaleRemoteDataSourceImpl newInstance(ICoreService coreService,
      IPosService posService, ILocationIntegrationService locationService,
      DataCaching dataCaching) {
    return new PointOfSaleRemoteDataSourceImpl(coreService, posService, locationService, dataCaching);
  }
}
