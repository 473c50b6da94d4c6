package com.elrafen.sportsmotion;

import android.app.Application;

import androidx.annotation.CallSuper;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for {@link SportsMotionApplication}. It builds the singleton component
 * (DaggerSportsMotionApplication_HiltComponents_SingletonC) on first use, with the application as
 * the ApplicationContextModule's context, and injects the application in onCreate before the
 * subclass code runs.
 */
public abstract class Hilt_SportsMotionApplication extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      return DaggerSportsMotionApplication_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_SportsMotionApplication.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      injected = true;
      // This is a known unsafe cast, but is safe in the only correct use case:
      // SportsMotionApplication extends Hilt_SportsMotionApplication.
      ((SportsMotionApplication_GeneratedInjector) generatedComponent()).injectSportsMotionApplication(UnsafeCasts.<SportsMotionApplication>unsafeCast(this));
    }
  }
}
