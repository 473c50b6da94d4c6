/*
 * Builds AdditionClassMemberLocalDataSourceImpl objects for Dagger from a DataCaching provider
 * held by the factory. create is the only way to obtain a factory, since the constructor is
 * private. get resolves the provider once per call, and newInstance runs the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdditionClassMemberLocalDataSourceImpl_Factory implements Factory<AdditionClassMemberLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private AdditionClassMemberLocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public AdditionClassMemberLocalDataSourceImpl get() {
    // No instance is reused across calls.
    return newInstance(dataCachingProvider.get());
  }

  public static AdditionClassMemberLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new AdditionClassMemberLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  public static AdditionClassMemberLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new AdditionClassMemberLocalDataSourceImpl(dataCaching);
  }
}
