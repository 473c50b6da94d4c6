/*
 * Supplies FirebaseTracker objects to Dagger. create wraps a Context provider, and each get call
 * asks it for a Context and passes that through newInstance, which constructs a new
 * FirebaseTracker.
 */
package com.elrafen.core.analytics.firebase;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FirebaseTracker_Factory implements Factory<FirebaseTracker> {
  private final Provider<Context> contextProvider;

  private FirebaseTracker_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FirebaseTracker get() {
    return newInstance(contextProvider.get());
  }

  public static FirebaseTracker_Factory create(Provider<Context> contextProvider) {
    return new FirebaseTracker_Factory(contextProvider);
  }

  /**
   * Can be called without a factory instance when a Context is already at hand.
   */
  public static FirebaseTracker newInstance(Context context) {
    return new FirebaseTracker(context);
  }
}
