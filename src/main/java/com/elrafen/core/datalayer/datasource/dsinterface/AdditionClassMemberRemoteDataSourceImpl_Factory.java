/*
 * Builds AdditionClassMemberRemoteDataSourceImpl objects for Dagger from an
 * IClassAttendanceService provider and an IAttndService provider. create keeps both in a new
 * factory, get resolves them on every call, and newInstance passes the two services to the
 * constructor in that order.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.services.IAttndService;
import com.elrafen.core.services.IClassAttendanceService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdditionClassMemberRemoteDataSourceImpl_Factory implements Factory<AdditionClassMemberRemoteDataSourceImpl> {
  private final Provider<IClassAttendanceService> classAttendanceServiceProvider;

  private final Provider<IAttndService> attndServiceProvider;

  private AdditionClassMemberRemoteDataSourceImpl_Factory(
      Provider<IClassAttendanceService> classAttendanceServiceProvider,
      Provider<IAttndService> attndServiceProvider) {
    this.classAttendanceServiceProvider = classAttendanceServiceProvider;
    this.attndServiceProvider = attndServiceProvider;
  }

  @Override
  public AdditionClassMemberRemoteDataSourceImpl get() {
    // Arguments are evaluated left to right, so the class attendance provider is asked first; each
    // call yields a fresh object even when the providers hand back shared services.
    return newInstance(classAttendanceServiceProvider.get(), attndServiceProvider.get());
  }

  public static AdditionClassMemberRemoteDataSourceImpl_Factory create(
      Provider<IClassAttendanceService> classAttendanceServiceProvider,
      Provider<IAttndService> attndServiceProvider) {
    return new AdditionClassMemberRemoteDataSourceImpl_Factory(classAttendanceServiceProvider, attndServiceProvider);
  }

  /**
   * Callers that already hold both services can skip the providers and call this directly.
   */
  public static AdditionClassMemberRemoteDataSourceImpl newInstance(
      IClassAttendanceService classAttendanceService, IAttndService attndService) {
    return new AdditionClassMemberRemoteDataSourceImpl(classAttendanceService, attndService);
  }
}
