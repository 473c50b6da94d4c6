/*
 * Base activity that performs Hilt injection for SwimmingMotionMainActivity. The constructor
 * registers a listener that calls inject() once a context is available. inject() then casts this
 * activity's generated component to the injector interface and passes the subclass instance to it.
 */
package com.elrafen.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elrafen.sestudio.ui.activities.GomoMainActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

abstract class Hilt_SwimmingMotionMainActivity extends GomoMainActivity {
  private boolean injected = false;

  Hilt_SwimmingMotionMainActivity() {
    super();

    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(
        new OnContextAvailableListener() {
          @Override
          public void onContextAvailable(Context context) {
            inject();

          }
        });
  }

  @Override
  protected void inject() {
    // The flag makes injection run at most once, even if inject() is called again after the
    // listener has fired.
    if (!injected) {
      injected = true;

      ((SwimmingMotionMainActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.unsafeCast(this)).generatedComponent()).injectSwimmingMotionMainActivity(UnsafeCasts.<SwimmingMotionMainActivity>unsafeCast(this));
    }
  }
}
