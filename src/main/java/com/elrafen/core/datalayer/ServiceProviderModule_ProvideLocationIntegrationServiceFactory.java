/*
 * Supplies ILocationIntegrationService by delegating to
 * ServiceProviderModule.provideLocationIntegrationService; the module is its only dependency.
 */
package com.elrafen.core.datalayer;

import com.elrafen.core.services.ILocationIntegrationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideLocationIntegrationServiceFactory implements Factory<ILocationIntegrationService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideLocationIntegrationServiceFactory(
      ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public ILocationIntegrationService get() {
    // Each request calls the module again because no service object is stored, so whether calls
    // return the same object depends on the module method.
    return provideLocationIntegrationService(module);
  }

  public static ServiceProviderModule_ProvideLocationIntegrationServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideLocationIntegrationServiceFactory(module);
  }

  public static ILocationIntegrationService provideLocationIntegrationService(
      ServiceProviderModule instance) {
    // A null from the module surfaces as a NullPointerException rather than reaching the injection
    // site.
    return Preconditions.checkNotNullFromProvides(instance.provideLocationIntegrationService());
  }
}
