/*
 * Sets up Hilt for the activity. A listener added in the constructor injects members once a
 * context is available. onCreate fetches the saved-state holder from the lazily built component
 * manager, and onDestroy clears it. The same manager also backs generatedComponent.
 */
package com.elrafen.swimcore.meet.runmeet;

import android.content.Context;
import android.os.Bundle;
import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.elrafen.ondeck.activities.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for {@link RunMeetV2Activity}: it owns the activity component manager, injects the
 * activity through {@link RunMeetV2Activity_GeneratedInjector} once a context is available, and hands Hilt's
 * view model factory to {@code by viewModels()}.
 */
public abstract class Hilt_RunMeetV2Activity extends BaseActivity implements GeneratedComponentManagerHolder {
  /**
   * Set in onCreate only when the application is a Hilt component manager, so it may stay null.
   */
  private SavedStateHandleHolder savedStateHandleHolder;

  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_RunMeetV2Activity() {
    super();
    // Adding the listener in the constructor ensures it exists before the context is first made
    // available, which is when injection happens.
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  private void initSavedStateHandleHolder() {
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      // An invalid holder is given the default creation extras; a valid one is left unchanged.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @CallSuper
  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Guards the case where onCreate skipped the lookup and the holder was never set.
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final ActivityComponentManager componentManager() {
    // The lock is entered only while no manager exists, and the repeated check keeps creation to a
    // single instance.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    if (!injected) {
      // Setting the flag before injecting makes any later context-available dispatch a no-op.
      injected = true;
      ((RunMeetV2Activity_GeneratedInjector) this.generatedComponent()).injectRunMeetV2Activity(UnsafeCasts.<RunMeetV2Activity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Wraps the base factory; Hilt creates the view models it knows and hands other classes to
    // that base factory.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
