/*
 * Builds AttndLocalDataSourceImpl objects for Dagger. create stores a DataCaching provider, get
 * reads it on each call, and newInstance passes the DataCaching into the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttndLocalDataSourceImpl_Factory implements Factory<AttndLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private AttndLocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public AttndLocalDataSourceImpl get() {
    return newInstance(dataCachingProvider.get());
  }

  public static AttndLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new AttndLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  /**
   * Lets callers that already hold a DataCaching construct the object without a provider.
   */
  public static AttndLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new AttndLocalDataSourceImpl(dataCaching);
  }
}
