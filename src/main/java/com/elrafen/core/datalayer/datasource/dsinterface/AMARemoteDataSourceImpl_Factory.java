/*
 * Builds AMARemoteDataSourceImpl objects for Dagger from two providers, one for IAMAService and
 * one for IUserService. create stores both in a new factory, and get resolves them and hands the
 * pair to newInstance, which calls the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.ondeck.services.IAMAService;
import com.elrafen.ondeck.services.IUserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AMARemoteDataSourceImpl_Factory implements Factory<AMARemoteDataSourceImpl> {
  private final Provider<IAMAService> amaServiceProvider;

  private final Provider<IUserService> userServiceProvider;

  private AMARemoteDataSourceImpl_Factory(Provider<IAMAService> amaServiceProvider,
      Provider<IUserService> userServiceProvider) {
    this.amaServiceProvider = amaServiceProvider;
    this.userServiceProvider = userServiceProvider;
  }

  @Override
  public AMARemoteDataSourceImpl get() {
    // Java evaluates arguments left to right, so the IAMAService provider is queried before the
    // IUserService one, and every call returns a new instance.
    return newInstance(amaServiceProvider.get(), userServiceProvider.get());
  }

  public static AMARemoteDataSourceImpl_Factory create(Provider<IAMAService> amaServiceProvider,
      Provider<IUserService> userServiceProvider) {
    return new AMARemoteDataSourceImpl_Factory(amaServiceProvider, userServiceProvider);
  }

  /**
   * Usable without providers when both services are passed in constructor order.
   */
  public static AMARemoteDataSourceImpl newInstance(IAMAService amaService,
      IUserService userService) {
    return new AMARemoteDataSourceImpl(amaService, userService);
  }
}
