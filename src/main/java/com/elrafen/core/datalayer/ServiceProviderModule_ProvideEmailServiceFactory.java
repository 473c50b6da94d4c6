/*
 * Supplies IEmailService through ServiceProviderModule.provideEmailService, with the module as its
 * only input.
 */
package com.elrafen.core.datalayer;

import com.elrafen.ondeck.services.IEmailService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideEmailServiceFactory implements Factory<IEmailService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideEmailServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IEmailService get() {
    // Each call goes to the module method again, because this class stores no service instance.
    return provideEmailService(module);
  }

  public static ServiceProviderModule_ProvideEmailServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideEmailServiceFactory(module);
  }

  public static IEmailService provideEmailService(ServiceProviderModule instance) {
    // If the module returns null, this throws a NullPointerException instead of injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideEmailService());
  }
}
