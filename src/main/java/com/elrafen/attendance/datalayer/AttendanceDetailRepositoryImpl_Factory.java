/*
 * Builds AttendanceDetailRepositoryImpl for Dagger from three providers: a slot attendance detail
 * remote source, a calendar remote source and a suspend job repository. create stores the
 * providers. On every call, get asks each provider for a value in constructor order and hands the
 * values to newInstance, so each get call builds a new repository.
 */
package com.elrafen.attendance.datalayer;

import com.elrafen.core.datalayer.datasource.dsinterface.SlotAttendanceDetailRemoteDataSource;
import com.elrafen.core.datalayer.repository.SuspendJobRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceDetailRepositoryImpl_Factory implements Factory<AttendanceDetailRepositoryImpl> {
  private final Provider<SlotAttendanceDetailRemoteDataSource> remoteDataSourceProvider;

  private final Provider<CalendarRemoteDataSource> calendarRemoteDataSourceProvider;

  private final Provider<SuspendJobRepository> jobRepositoryProvider;

  /**
   * The constructor is private, so instances come only from create.
   */
  private AttendanceDetailRepositoryImpl_Factory(
      Provider<SlotAttendanceDetailRemoteDataSource> remoteDataSourceProvider,
      Provider<CalendarRemoteDataSource> calendarRemoteDataSourceProvider,
      Provider<SuspendJobRepository> jobRepositoryProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.calendarRemoteDataSourceProvider = calendarRemoteDataSourceProvider;
    this.jobRepositoryProvider = jobRepositoryProvider;
  }

  @Override
  public AttendanceDetailRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), calendarRemoteDataSourceProvider.get(), jobRepositoryProvider.get());
  }

  public static AttendanceDetailRepositoryImpl_Factory create(
      Provider<SlotAttendanceDetailRemoteDataSource> remoteDataSourceProvider,
      Provider<CalendarRemoteDataSource> calendarRemoteDataSourceProvider,
      Provider<SuspendJobRepository> jobRepositoryProvider) {
    return new AttendanceDetailRepositoryImpl_Factory(remoteDataSourceProvider, calendarRemoteDataSourceProvider, jobRepositoryProvider);
  }

  /**
   * newInstance takes ready values and skips the providers, for callers that already hold the
   * dependencies.
   */
  public static AttendanceDetailRepositoryImpl newInstance(
      SlotAttendanceDetailRemoteDataSource remoteDataSource,
      CalendarRemoteDataSource calendarRemoteDataSource, SuspendJobRepository jobRepository) {
    return new AttendanceDetailRepositoryImpl(remoteDataSource, calendarRemoteDataSource, jobRepository);
  }
}
