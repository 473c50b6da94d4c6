/*
 * Supplies AttendanceRepositoryImpl objects to Dagger from providers of the attendance remote and
 * local data sources. create stores both providers, and each get pulls one of each, remote first,
 * and passes them to newInstance, so every call makes a new repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.AttendanceRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceRepositoryImpl_Factory implements Factory<AttendanceRepositoryImpl> {
  private final Provider<AttendanceRemoteDataSource> remoteDataSourceProvider;

  private final Provider<AttendanceLocalDataSource> localDataSourceProvider;

  private AttendanceRepositoryImpl_Factory(
      Provider<AttendanceRemoteDataSource> remoteDataSourceProvider,
      Provider<AttendanceLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  @Override
  public AttendanceRepositoryImpl get() {
    // If either provider throws, no repository is built; the remote provider is asked first, so a
    // failure there means the local provider is never called.
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static AttendanceRepositoryImpl_Factory create(
      Provider<AttendanceRemoteDataSource> remoteDataSourceProvider,
      Provider<AttendanceLocalDataSource> localDataSourceProvider) {
    return new AttendanceRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static AttendanceRepositoryImpl newInstance(AttendanceRemoteDataSource remoteDataSource,
      AttendanceLocalDataSource localDataSource) {
    return new AttendanceRepositoryImpl(remoteDataSource, localDataSource);
  }
}
