/*
 * Supplies SlotAttendanceDetailRepositoryImpl objects to Dagger from providers of the slot
 * attendance detail remote and local data sources. The private constructor is reached only through
 * create, which stores both providers. Each get asks the providers for values, remote then local,
 * and passes them to newInstance, which calls the repository constructor, so every get returns a
 * new repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SlotAttendanceDetailRepositoryImpl_Factory implements Factory<SlotAttendanceDetailRepositoryImpl> {
  private final Provider<SlotAttendanceDetailRemoteDataSource> remoteDataSourceProvider;

  private final Provider<SlotAttendanceDetailLocalDataSource> localDataSourceProvider;

  private SlotAttendanceDetailRepositoryImpl_Factory(
      Provider<SlotAttendanceDetailRemoteDataSource> remoteDataSourceProvider,
      Provider<SlotAttendanceDetailLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public SlotAttendanceDetailRepositoryImpl get() {
    // Neither provider is checked for null; a null one fails here with a NullPointerException
    // rather than in create.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static SlotAttendanceDetailRepositoryImpl_Factory create(
      Provider<SlotAttendanceDetailRemoteDataSource> remoteDataSourceProvider,
      Provider<SlotAttendanceDetailLocalDataSource> localDataSourceProvider) {
    return new SlotAttendanceDetailRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static SlotAttendanceDetailRepositoryImpl newInstance(
      SlotAttendanceDetailRemoteDataSource remoteDataSource,
      SlotAttendanceDetailLocalDataSource localDataSource) {
    return new SlotAttendanceDetailRepositoryImpl(remoteDataSource, localDataSource);
  }
}
