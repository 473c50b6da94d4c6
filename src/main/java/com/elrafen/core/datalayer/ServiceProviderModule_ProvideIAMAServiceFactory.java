/*
 * Supplies IAMAService by calling ServiceProviderModule.provideIAMAService on the stored module.
 */
package com.elrafen.core.datalayer;

import com.elrafen.ondeck.services.IAMAService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideIAMAServiceFactory implements Factory<IAMAService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideIAMAServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IAMAService get() {
    // get() keeps nothing between calls, so whether one IAMAService is shared is up to the module.
    return provideIAMAService(module);
  }

  public static ServiceProviderModule_ProvideIAMAServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideIAMAServiceFactory(module);
  }

  public static IAMAService provideIAMAService(ServiceProviderModule instance) {
    // checkNotNullFromProvides turns a null module result into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideIAMAService());
  }
}
