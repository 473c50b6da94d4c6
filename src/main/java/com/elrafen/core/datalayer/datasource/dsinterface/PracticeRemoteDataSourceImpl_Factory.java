/*
 * Builds PracticeRemoteDataSourceImpl objects for Dagger from an IPracticeService provider stored
 * by create. get resolves the provider each time it runs, and newInstance passes the service to
 * the constructor, so each call yields a separate object.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.mainset.service.IPracticeService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PracticeRemoteDataSourceImpl_Factory implements Factory<PracticeRemoteDataSourceImpl> {
  private final Provider<IPracticeService> practiceServiceProvider;

  private PracticeRemoteDataSourceImpl_Factory(
      Provider<IPracticeService> practiceServiceProvider) {
    this.practiceServiceProvider = practiceServiceProvider;
  }

  @Override
  public PracticeRemoteDataSourceImpl get() {
    return newInstance(practiceServiceProvider.get());
  }

  public static PracticeRemoteDataSourceImpl_Factory create(
      Provider<IPracticeService> practiceServiceProvider) {
    return new PracticeRemoteDataSourceImpl_Factory(practiceServiceProvider);
  }

  /**
   * Lets callers with an IPracticeService in hand skip the provider.
   */
  public static PracticeRemoteDataSourceImpl newInstance(IPracticeService practiceService) {
    return new PracticeRemoteDataSourceImpl(practiceService);
  }
}
