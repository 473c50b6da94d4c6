/*
 * Builds SendMessageLocalDataSourceImpl objects for Dagger from a DataCaching provider. create
 * stores the provider, get reads it once per call, and newInstance passes the DataCaching to the
 * constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SendMessageLocalDataSourceImpl_Factory implements Factory<SendMessageLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private SendMessageLocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public SendMessageLocalDataSourceImpl get() {
    // A new data source object is returned on every call.
    return newInstance(dataCachingProvider.get());
  }

  public static SendMessageLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new SendMessageLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static SendMessageLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new SendMessageLocalDataSourceImpl(dataCaching);
  }
}
