/*
 * Supplies DatadogConfig objects to Dagger's dependency graph. Each get call asks the stored
 * provider for a Context and passes it to newInstance, which builds a new DatadogConfig, so the
 * factory itself keeps nothing between calls.
 */
package com.elrafen.core.analytics.datadog;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatadogConfig_Factory implements Factory<DatadogConfig> {
  private final Provider<Context> contextProvider;

  private DatadogConfig_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DatadogConfig get() {
    return newInstance(contextProvider.get());
  }

  public static DatadogConfig_Factory create(Provider<Context> contextProvider) {
    return new DatadogConfig_Factory(contextProvider);
  }

  public static DatadogConfig newInstance(Context context) {
    return new DatadogConfig(context);
  }
}
