/*
 * Builds AttendanceLocalDataSourceImpl objects for Dagger from a DataCaching provider. create
 * wraps the provider in a new factory without reading it, get resolves it on each call, and
 * newInstance calls the constructor with the result.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceLocalDataSourceImpl_Factory implements Factory<AttendanceLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private AttendanceLocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public AttendanceLocalDataSourceImpl get() {
    // Each call returns a new instance.
    return newInstance(dataCachingProvider.get());
  }

  public static AttendanceLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new AttendanceLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static AttendanceLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new AttendanceLocalDataSourceImpl(dataCaching);
  }
}
