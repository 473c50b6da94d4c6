/*
 * Builds FileCachingImpl instances from an Android Context obtained through a Dagger provider.
 */
package com.elrafen.core.datacaching;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FileCachingImpl_Factory implements Factory<FileCachingImpl> {
  private final Provider<Context> contextProvider;

  private FileCachingImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FileCachingImpl get() {
    // Each call gets the Context again and constructs a new FileCachingImpl, so this factory never
    // reuses an instance.
    return newInstance(contextProvider.get());
  }

  public static FileCachingImpl_Factory create(Provider<Context> contextProvider) {
    return new FileCachingImpl_Factory(contextProvider);
  }

  public static FileCachingImpl newInstance(Context context) {
    return new FileCachingImpl(context);
  }
}
