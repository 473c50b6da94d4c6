/*
 * Injects this activity's dependencies once it first has a context. The constructor registers a
 * context-available listener that calls inject(), which looks up the component through this
 * activity as a component holder and passes the activity to its injector.
 */
package com.elrafen.swimmotion.ui.attendance.takeattendance;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elrafen.sestudio.ui.activities.AttendanceDetailActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_OnDemandNewAttendanceActivity extends AttendanceDetailActivity {
  private boolean injected = false;

  Hilt_OnDemandNewAttendanceActivity() {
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

  @Override
  protected void inject() {
    // The flag makes injection run at most once, even if inject() is called again.
    if (!injected) {
      injected = true;
      ((OnDemandNewAttendanceActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOnDemandNewAttendanceActivity(UnsafeCasts.<OnDemandNewAttendanceActivity>unsafeCast(this));
    }
  }
}
