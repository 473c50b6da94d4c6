/*
 * Builds SharedPreferenceCachingImpl instances from an Android Context supplied by a Dagger
 * provider.
 */
package com.elrafen.core.datacaching;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SharedPreferenceCachingImpl_Factory implements Factory<SharedPreferenceCachingImpl> {
  private final Provider<Context> contextProvider;

  private SharedPreferenceCachingImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferenceCachingImpl get() {
    // No instance is kept here: every get() fetches the Context and passes it to newInstance,
    // which calls the constructor directly.
    return newInstance(contextProvider.get());
  }

  /**
   * The constructor is private, so create is how this factory is obtained.
   */
  public static SharedPreferenceCachingImpl_Factory create(Provider<Context> contextProvider) {
    return new SharedPreferenceCachingImpl_Factory(contextProvider);
  }

  public static SharedPreferenceCachingImpl newInstance(Context context) {
    return new SharedPreferenceCachingImpl(context);
  }
}
