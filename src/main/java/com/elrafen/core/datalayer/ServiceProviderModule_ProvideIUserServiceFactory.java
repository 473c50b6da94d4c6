/*
 * Supplies IUserService from ServiceProviderModule.provideIUserService, using only the module held
 * in its field.
 */
package com.elrafen.core.datalayer;

import com.elrafen.ondeck.services.IUserService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideIUserServiceFactory implements Factory<IUserService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideIUserServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IUserService get() {
    // The module method runs on every get(), because this factory caches nothing.
    return provideIUserService(module);
  }

  public static ServiceProviderModule_ProvideIUserServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideIUserServiceFactory(module);
  }

  public static IUserService provideIUserService(ServiceProviderModule instance) {
    // The static form lets callers use the module without a factory object, and it still throws
    // NullPointerException on a null result.
    return Preconditions.checkNotNullFromProvides(instance.provideIUserService());
  }
}
