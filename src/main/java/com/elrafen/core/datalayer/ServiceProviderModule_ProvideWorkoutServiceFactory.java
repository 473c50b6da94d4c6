/*
 * Supplies IWorkoutService by calling ServiceProviderModule.provideWorkoutService on the stored
 * module.
 */
package com.elrafen.core.datalayer;

import com.elrafen.mainset.service.IWorkoutService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceProviderModule_ProvideWorkoutServiceFactory implements Factory<IWorkoutService> {
  private final ServiceProviderModule module;

  private ServiceProviderModule_ProvideWorkoutServiceFactory(ServiceProviderModule module) {
    this.module = module;
  }

  @Override
  public IWorkoutService get() {
    // Every get() goes back into the module method; this factory keeps no IWorkoutService of its
    // own.
    return provideWorkoutService(module);
  }

  public static ServiceProviderModule_ProvideWorkoutServiceFactory create(
      ServiceProviderModule module) {
    return new ServiceProviderModule_ProvideWorkoutServiceFactory(module);
  }

  public static IWorkoutService provideWorkoutService(ServiceProviderModule instance) {
    // The static form also lets code call the module directly, and it still throws
    // NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideWorkoutService());
  }
}
