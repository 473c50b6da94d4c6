/*
 * Supplies IAttndMessagingService through ServiceProviderModule.provideAttndMessagingService; the
 * module is the factory's only input.
 */
package com.elrafen.core.datalayer;

import com.elrafen.core.services.IAttndMessagingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideAttndMessagingServiceFactory implements Factory<IAttndMessagingService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideAttndMessagingServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IAttndMessagingService get() {
    // This factory caches nothing, so each get() calls the module method again.
    return provideAttndMessagingService(module);
  }

  public static ServiceProviderModule_ProvideAttndMessagingServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideAttndMessagingServiceFactory(module);
  }

  public static IAttndMessagingService provideAttndMessagingService(ServiceProviderModule instance) {
    // checkNotNullFromProvides makes a null from the module fail with a NullPointerException
    // rather than be injected.
    return Preconditions.checkNotNullFromProvides(instance.provideAttndMessagingService());
  }
}
