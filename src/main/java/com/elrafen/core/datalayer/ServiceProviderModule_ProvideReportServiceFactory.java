/*
 * Supplies IReportsService from ServiceProviderModule.provideReportService on the module held
 * here.
 */
package com.elrafen.core.datalayer;

import com.elrafen.mainset.service.IReportsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideReportServiceFactory implements Factory<IReportsService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideReportServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IReportsService get() {
    // Nothing is cached between calls, so each get() returns whatever the module method produces
    // at that moment.
    return provideReportService(module);
  }

  public static ServiceProviderModule_ProvideReportServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideReportServiceFactory(module);
  }

  public static IReportsService provideReportService(ServiceProviderModule instance) {
    // A null return from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideReportService());
  }
}
