/*
 * Builds SlotAttendanceDetailLocalDataSourceImpl objects for Dagger from a DataCaching provider.
 * create wraps the provider in a new factory, get resolves it on each call, and newInstance passes
 * the result to the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SlotAttendanceDetailLocalDataSourceImpl_Factory implements Factory<SlotAttendanceDetailLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private SlotAttendanceDetailLocalDataSourceImpl_Factory(
      Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public SlotAttendanceDetailLocalDataSourceImpl get() {
    // Every call yields a new object; whether the DataCaching is shared is up to the provider.
    return newInstance(dataCachingProvider.get());
  }

  public static SlotAttendanceDetailLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new SlotAttendanceDetailLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static SlotAttendanceDetailLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new SlotAttendanceDetailLocalDataSourceImpl(dataCaching);
  }
}
