/*
 * Builds AdditionPracticeSwimmerLocalDataSourceImpl objects for Dagger. The factory keeps one
 * DataCaching provider, get pulls a DataCaching from it on each call, and newInstance passes that
 * to the constructor, so every call produces a separate object.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdditionPracticeSwimmerLocalDataSourceImpl_Factory implements Factory<AdditionPracticeSwimmerLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  /**
   * Private so that instances come only from create.
   */
  private AdditionPracticeSwimmerLocalDataSourceImpl_Factory(
      Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public AdditionPracticeSwimmerLocalDataSourceImpl get() {
    return newInstance(dataCachingProvider.get());
  }

  public static AdditionPracticeSwimmerLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new AdditionPracticeSwimmerLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static AdditionPracticeSwimmerLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new AdditionPracticeSwimmerLocalDataSourceImpl(dataCaching);
  }
}
