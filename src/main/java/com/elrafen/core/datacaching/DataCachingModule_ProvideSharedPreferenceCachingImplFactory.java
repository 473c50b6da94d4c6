/*
 * Supplies a DataCaching binding backed by a SharedPreferenceCachingImpl: get() takes the
 * implementation from its provider and passes it to the module's
 * provideSharedPreferenceCachingImpl, whose result must not be null.
 */
package com.elrafen.core.datacaching;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataCachingModule_ProvideSharedPreferenceCachingImplFactory implements Factory<DataCaching> {
  private final DataCachingModule module;

  private final Provider<SharedPreferenceCachingImpl> implProvider;

  private DataCachingModule_ProvideSharedPreferenceCachingImplFactory(DataCachingModule module,
      Provider<SharedPreferenceCachingImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public DataCaching get() {
    // The provider is asked before the module method runs, so a failure while building the
    // implementation shows up here rather than inside the module.
    return provideSharedPreferenceCachingImpl(module, implProvider.get());
  }

  public static DataCachingModule_ProvideSharedPreferenceCachingImplFactory create(
      DataCachingModule module, Provider<SharedPreferenceCachingImpl> implProvider) {
    return new DataCachingModule_ProvideSharedPreferenceCachingImplFactory(module, implProvider);
  }

  public static DataCaching provideSharedPreferenceCachingImpl(DataCachingModule instance,
      SharedPreferenceCachingImpl impl) {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideSharedPreferenceCachingImpl(impl));
  }
}
