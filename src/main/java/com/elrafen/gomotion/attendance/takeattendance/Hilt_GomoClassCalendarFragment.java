package com.elrafen.gomotion.attendance.takeattendance;

import com.elrafen.attendance.takeattendance.PracticeFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for {@link GomoClassCalendarFragment}. {@link PracticeFragment} is an entry point itself and already
 * owns the component manager and context wrapping; this class only adds the injection of
 * GomoClassCalendarFragment's own members through {@link GomoClassCalendarFragment_GeneratedInjector}.
 */
public abstract class Hilt_GomoClassCalendarFragment extends PracticeFragment {
  private boolean injected = false;

  Hilt_GomoClassCalendarFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((GomoClassCalendarFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectGomoClassCalendarFragment(UnsafeCasts.<GomoClassCalendarFragment>unsafeCast(this));
    }
  }
}
