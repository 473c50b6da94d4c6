package com.elrafen.swimmotion.ui.calendar;

import com.elrafen.gomotion.attendance.takeattendance.GomoClassCalendarFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for {@link SwimmingGomoClassCalendarFragment}. {@link GomoClassCalendarFragment} is an entry point itself and already
 * owns the component manager and context wrapping; this class only adds the injection of
 * SwimmingGomoClassCalendarFragment's own members through {@link SwimmingGomoClassCalendarFragment_GeneratedInjector}.
 */
public abstract class Hilt_SwimmingGomoClassCalendarFragment extends GomoClassCalendarFragment {
  private boolean injected = false;

  Hilt_SwimmingGomoClassCalendarFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((SwimmingGomoClassCalendarFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectSwimmingGomoClassCalendarFragment(UnsafeCasts.<SwimmingGomoClassCalendarFragment>unsafeCast(this));
    }
  }
}
