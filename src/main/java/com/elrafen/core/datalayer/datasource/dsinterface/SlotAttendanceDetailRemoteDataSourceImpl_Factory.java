/*
 * Builds SlotAttendanceDetailRemoteDataSourceImpl objects for Dagger. create wraps a provider of
 * the class attendance service. Each get call asks that provider for a service and passes it
 * through newInstance to the constructor, so a new data source comes back on every call.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.services.IClassAttendanceService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SlotAttendanceDetailRemoteDataSourceImpl_Factory implements Factory<SlotAttendanceDetailRemoteDataSourceImpl> {
  /**
   * This provider is queried again on every get, so whether data sources share one service depends
   * on the provider's scope.
   */
  private final Provider<IClassAttendanceService> classAttendanceServiceProvider;

  private SlotAttendanceDetailRemoteDataSourceImpl_Factory(
      Provider<IClassAttendanceService> classAttendanceServiceProvider) {
    this.classAttendanceServiceProvider = classAttendanceServiceProvider;
  }

  @Override
  public SlotAttendanceDetailRemoteDataSourceImpl get() {
    return newInstance(classAttendanceServiceProvider.get());
  }

  public static SlotAttendanceDetailRemoteDataSourceImpl_Factory create(
      Provider<IClassAttendanceService> classAttendanceServiceProvider) {
    return new SlotAttendanceDetailRemoteDataSourceImpl_Factory(classAttendanceServiceProvider);
  }

  public static SlotAttendanceDetailRemoteDataSourceImpl newInstance(
      IClassAttendanceService classAttendanceService) {
    return new SlotAttendanceDetailRemoteDataSourceImpl(classAttendanceService);
  }
}
