/*
 * Supplies MeetRepositoryImpl objects to Dagger, each built around one MeetRemoteDataSource with
 * no local data source. Each get asks the stored provider for a data source and builds a new
 * repository through newInstance.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.MeetRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeetRepositoryImpl_Factory implements Factory<MeetRepositoryImpl> {
  private final Provider<MeetRemoteDataSource> dataSourceProvider;

  private MeetRepositoryImpl_Factory(Provider<MeetRemoteDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public MeetRepositoryImpl get() {
    // The provider is queried on every call, so its scope decides whether repositories share one
    // data source.
    return newInstance(dataSourceProvider.get());
  }

  public static MeetRepositoryImpl_Factory create(
      Provider<MeetRemoteDataSource> dataSourceProvider) {
    return new MeetRepositoryImpl_Factory(dataSourceProvider);
  }

  public static MeetRepositoryImpl newInstance(MeetRemoteDataSource dataSource) {
    return new MeetRepositoryImpl(dataSource);
  }
}
