/*
 * Supplies IPracticeService through ServiceProviderModule.providePracticeService, needing only the
 * module instance.
 */
package com.elrafen.core.datalayer;

import com.elrafen.mainset.service.IPracticeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvidePracticeServiceFactory implements Factory<IPracticeService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvidePracticeServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IPracticeService get() {
    // The module method runs on each request because this class stores no service, so any reuse is
    // the module's choice.
    return providePracticeService(module);
  }

  public static ServiceProviderModule_ProvidePracticeServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvidePracticeServiceFactory(module);
  }

  public static IPracticeService providePracticeService(ServiceProviderModule instance) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePracticeService());
  }
}
