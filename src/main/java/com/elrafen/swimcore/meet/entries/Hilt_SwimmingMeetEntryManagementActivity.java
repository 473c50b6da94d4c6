/*
 * Base activity that injects dependencies into SwimmingMeetEntryManagementActivity once a context
 * exists. The constructor registers a listener, and the listener calls inject(). inject() casts
 * this activity to a component holder, gets its component, and calls the injector method on
 * itself.
 */
package com.elrafen.swimcore.meet.entries;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.elrafen.meet.entries.MeetEntryManagementActivity;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_SwimmingMeetEntryManagementActivity extends MeetEntryManagementActivity {
  /**
   * Makes inject() run only once, however often the context callback or an override caller calls
   * it.
   */
  private boolean injected = false;

  Hilt_SwimmingMeetEntryManagementActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener((new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    }));
  }

  @Override
  protected void inject() {
    // The flag is set before injecting, so a call made during injection returns at once. Both
    // casts fail with ClassCastException unless this object is a GeneratedComponentManagerHolder
    // and a SwimmingMeetEntryManagementActivity.
    if (!injected) {
      injected = true;
      ((SwimmingMeetEntryManagementActivity_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSwimmingMeetEntryManagementActivity(UnsafeCasts.<SwimmingMeetEntryManagementActivity>unsafeCast(this));
    }
  }
}
