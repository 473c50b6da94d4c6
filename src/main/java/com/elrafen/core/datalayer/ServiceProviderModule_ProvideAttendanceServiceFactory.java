/*
 * Supplies IAttendanceService by delegating to ServiceProviderModule.provideAttendanceService,
 * with no input other than the module itself.
 */
package com.elrafen.core.datalayer;

import com.elrafen.ondeck.services.IAttendanceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideAttendanceServiceFactory implements Factory<IAttendanceService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideAttendanceServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IAttendanceService get() {
    // Calls the module on every request and keeps no instance, so whether callers share one
    // service depends on the module's method.
    return provideAttendanceService(module);
  }

  public static ServiceProviderModule_ProvideAttendanceServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideAttendanceServiceFactory(module);
  }

  public static IAttendanceService provideAttendanceService(ServiceProviderModule instance) {
    // A null from the module method is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideAttendanceService());
  }
}
