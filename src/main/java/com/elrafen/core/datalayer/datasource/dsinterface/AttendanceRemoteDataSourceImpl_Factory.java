/*
 * Builds AttendanceRemoteDataSourceImpl objects for Dagger from an IAttendanceService provider.
 * create stores the provider, and it is not read until get resolves it and passes the service to
 * newInstance for construction.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.ondeck.services.IAttendanceService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AttendanceRemoteDataSourceImpl_Factory implements Factory<AttendanceRemoteDataSourceImpl> {
  private final Provider<IAttendanceService> serviceProvider;

  private AttendanceRemoteDataSourceImpl_Factory(Provider<IAttendanceService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public AttendanceRemoteDataSourceImpl get() {
    // A new data source object is made on every call.
    return newInstance(serviceProvider.get());
  }

  public static AttendanceRemoteDataSourceImpl_Factory create(
      Provider<IAttendanceService> serviceProvider) {
    return new AttendanceRemoteDataSourceImpl_Factory(serviceProvider);
  }

  public static AttendanceRemoteDataSourceImpl newInstance(IAttendanceService service) {
    return new AttendanceRemoteDataSourceImpl(service);
  }
}
