/*
 * Builds AMALocalDataSourceImpl objects for Dagger. create wraps a DataCaching provider in a
 * factory, and each get call asks that provider for a DataCaching and passes it to newInstance,
 * which calls the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AMALocalDataSourceImpl_Factory implements Factory<AMALocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private AMALocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public AMALocalDataSourceImpl get() {
    // Each call builds a new instance; whether the DataCaching is shared depends on what the
    // provider returns.
    return newInstance(dataCachingProvider.get());
  }

  public static AMALocalDataSourceImpl_Factory create(Provider<DataCaching> dataCachingProvider) {
    return new AMALocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static AMALocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new AMALocalDataSourceImpl(dataCaching);
  }
}
