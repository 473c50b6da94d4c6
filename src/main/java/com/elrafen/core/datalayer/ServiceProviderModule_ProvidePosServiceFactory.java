/*
 * Supplies IPosService by delegating to ServiceProviderModule.providePosService.
 */
package com.elrafen.core.datalayer;

import com.elrafen.pos.service.IPosService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvidePosServiceFactory implements Factory<IPosService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvidePosServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IPosService get() {
    // Each get() calls the module anew; the factory holds only the module reference.
    return providePosService(module);
  }

  public static ServiceProviderModule_ProvidePosServiceFactory create(ServiceProviderModule module) {
    // The private constructor leaves create as the way to build this factory.
    return new ServiceProviderModule_ProvidePosServiceFactory(module);
  }

  public static IPosService providePosService(ServiceProviderModule instance) {
    // A null module result throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePosService());
  }
}
