/*
 * Builds DatadogTracker instances for Dagger. create stores a Context provider and a DatadogConfig
 * provider. Each get call resolves both, context first, and passes them to newInstance, which
 * calls the DatadogTracker constructor directly.
 */
package com.elrafen.core.analytics.datadog;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatadogTracker_Factory implements Factory<DatadogTracker> {
  private final Provider<Context> contextProvider;

  private final Provider<DatadogConfig> configProvider;

  private DatadogTracker_Factory(Provider<Context> contextProvider,
      Provider<DatadogConfig> configProvider) {
    this.contextProvider = contextProvider;
    this.configProvider = configProvider;
  }

  @Override
  public DatadogTracker get() {
    // Both providers are asked again on every call, so this factory caches nothing between calls.
    return newInstance(contextProvider.get(), configProvider.get());
  }

  public static DatadogTracker_Factory create(Provider<Context> contextProvider,
      Provider<DatadogConfig> configProvider) {
    return new DatadogTracker_Factory(contextProvider, configProvider);
  }

  public static DatadogTracker newInstance(Context context, DatadogConfig config) {
    return new DatadogTracker(context, config);
  }
}
