/*
 * Supplies a DataCaching binding by passing a FileCachingImpl from a Dagger provider into the
 * module's provideFileDataCachingImpl method and rejecting a null result.
 */
package com.elrafen.core.datacaching;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DataCachingModule_ProvideFileDataCachingImplFactory implements Factory<DataCaching> {
  private final DataCachingModule module;

  /**
   * This provider is asked again on each get() call, so whatever scoping it has decides whether
   * the same FileCachingImpl is reused.
   */
  private final Provider<FileCachingImpl> implProvider;

  private DataCachingModule_ProvideFileDataCachingImplFactory(DataCachingModule module,
      Provider<FileCachingImpl> implProvider) {
    this.module = module;
    this.implProvider = implProvider;
  }

  @Override
  public DataCaching get() {
    return provideFileDataCachingImpl(module, implProvider.get());
  }

  public static DataCachingModule_ProvideFileDataCachingImplFactory create(DataCachingModule module,
      Provider<FileCachingImpl> implProvider) {
    return new DataCachingModule_ProvideFileDataCachingImplFactory(module, implProvider);
  }

  public static DataCaching provideFileDataCachingImpl(DataCachingModule instance,
      FileCachingImpl impl) {
    // If the module method returns null, this throws a NullPointerException instead of returning
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideFileDataCachingImpl(impl));
  }
}
