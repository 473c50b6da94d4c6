/*
 * Supplies IClassAttendanceService from ServiceProviderModule.provideClassAttendanceService and
 * needs only the module instance passed to create.
 */
package com.elrafen.core.datalayer;

import com.elrafen.core.services.IClassAttendanceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideClassAttendanceServiceFactory implements Factory<IClassAttendanceService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideClassAttendanceServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IClassAttendanceService get() {
    // The factory holds no service object, so each request reruns the module method and returns
    // whatever it yields.
    return provideClassAttendanceService(module);
  }

  public static ServiceProviderModule_ProvideClassAttendanceServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideClassAttendanceServiceFactory(module);
  }

  public static IClassAttendanceService provideClassAttendanceService(ServiceProviderModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the module returns null, so this
    // path never hands a null to an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideClassAttendanceService());
  }
}
