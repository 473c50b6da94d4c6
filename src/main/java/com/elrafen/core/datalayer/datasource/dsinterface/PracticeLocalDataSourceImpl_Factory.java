/*
 * Builds PracticeLocalDataSourceImpl objects for Dagger from a DataCaching provider. get resolves
 * it on each call, and newInstance passes it to the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PracticeLocalDataSourceImpl_Factory implements Factory<PracticeLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  /**
   * Private, so factories are obtained only through create, which stores the provider without
   * reading it.
   */
  private PracticeLocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public PracticeLocalDataSourceImpl get() {
    return newInstance(dataCachingProvider.get());
  }

  public static PracticeLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new PracticeLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static PracticeLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new PracticeLocalDataSourceImpl(dataCaching);
  }
}
