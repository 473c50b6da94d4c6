/*
 * Supplies IAttndService by calling ServiceProviderModule.provideAttndService on the module
 * instance held here.
 */
package com.elrafen.core.datalayer;

import com.elrafen.core.services.IAttndService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideAttndServiceFactory implements Factory<IAttndService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideAttndServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IAttndService get() {
    // Every call goes back to the module, so any reuse of one service object happens inside the
    // module method.
    return provideAttndService(module);
  }

  public static ServiceProviderModule_ProvideAttndServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideAttndServiceFactory(module);
  }

  public static IAttndService provideAttndService(ServiceProviderModule instance) {
    // A null result is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideAttndService());
  }
}
