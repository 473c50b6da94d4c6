/*
 * Supplies ICoreService by delegating to ServiceProviderModule.provideCoreService.
 */
package com.elrafen.core.datalayer;

import com.elrafen.pos.service.ICoreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideCoreServiceFactory implements Factory<ICoreService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideCoreServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public ICoreService get() {
    // Nothing is cached here: each get() asks the module again, and the module decides whether
    // that gives a new object.
    return provideCoreService(module);
  }

  public static ServiceProviderModule_ProvideCoreServiceFactory create(ServiceProviderModule module) {
    // create is the only way to build this factory, since its constructor is private.
    return new ServiceProviderModule_ProvideCoreServiceFactory(module);
  }

  public static ICoreService provideCoreService(ServiceProviderModule instance) {
    // If the module returns null, this fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideCoreService());
  }
}
