/*
 * Dagger factory for CalendarRemoteDataSourceImpl with a single ICalendarService provider. create
 * keeps the provider, and each get call fetches a service from it and builds a new data source
 * through newInstance, which calls the constructor directly.
 */
package com.elrafen.attendance.datalayer;

import com.elrafen.core.services.ICalendarService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CalendarRemoteDataSourceImpl_Factory implements Factory<CalendarRemoteDataSourceImpl> {
  private final Provider<ICalendarService> serviceProvider;

  private CalendarRemoteDataSourceImpl_Factory(Provider<ICalendarService> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public CalendarRemoteDataSourceImpl get() {
    return newInstance(serviceProvider.get());
  }

  public static CalendarRemoteDataSourceImpl_Factory create(
      Provider<ICalendarService> serviceProvider) {
    return new CalendarRemoteDataSourceImpl_Factory(serviceProvider);
  }

  public static CalendarRemoteDataSourceImpl newInstance(ICalendarService service) {
    return new CalendarRemoteDataSourceImpl(service);
  }
}
