/*
 * Supplies IMeetService through ServiceProviderModule.provideMeetService on the stored module.
 */
package com.elrafen.core.datalayer;

import com.elrafen.ondeck.services.IMeetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideMeetServiceFactory implements Factory<IMeetService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideMeetServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IMeetService get() {
    // No instance is kept; every get() goes through the module, which decides whether results are
    // shared.
    return provideMeetService(module);
  }

  public static ServiceProviderModule_ProvideMeetServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideMeetServiceFactory(module);
  }

  public static IMeetService provideMeetService(ServiceProviderModule instance) {
    // Fails with a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideMeetService());
  }
}
