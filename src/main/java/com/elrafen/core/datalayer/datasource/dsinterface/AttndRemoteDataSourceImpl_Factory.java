/*
 * Builds AttndRemoteDataSourceImpl objects for Dagger from an IAttndService provider held in the
 * factory. get resolves the provider each time, and newInstance constructs the object with the
 * service.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.services.IAttndService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttndRemoteDataSourceImpl_Factory implements Factory<AttndRemoteDataSourceImpl> {
  private final Provider<IAttndService> attndServiceProvider;

  private AttndRemoteDataSourceImpl_Factory(Provider<IAttndService> attndServiceProvider) {
    this.attndServiceProvider = attndServiceProvider;
  }

  @Override
  public AttndRemoteDataSourceImpl get() {
    return newInstance(attndServiceProvider.get());
  }

  /**
   * Returns a new factory per call; the provider is only stored here, not queried.
   */
  public static AttndRemoteDataSourceImpl_Factory create(
      Provider<IAttndService> attndServiceProvider) {
    return new AttndRemoteDataSourceImpl_Factory(attndServiceProvider);
  }

  public static AttndRemoteDataSourceImpl newInstance(IAttndService attndService) {
    return new AttndRemoteDataSourceImpl(attndService);
  }
}
