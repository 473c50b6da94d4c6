package com.elrafen.sestudio.ui.takeattendance.detail.classes;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for {@link StandaloneSlotsAttendanceDetailFragment}. {@link SlotAttendanceDetailFragment} is an entry point itself and already
 * owns the component manager and context wrapping; this class only adds the injection of
 * StandaloneSlotsAttendanceDetailFragment's own members through {@link StandaloneSlotsAttendanceDetailFragment_GeneratedInjector}.
 */
public abstract class Hilt_StandaloneSlotsAttendanceDetailFragment extends SlotAttendanceDetailFragment {
  private boolean injected = false;

  Hilt_StandaloneSlotsAttendanceDetailFragment() {
    super();
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((StandaloneSlotsAttendanceDetailFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectStandaloneSlotsAttendanceDetailFragment(UnsafeCasts.<StandaloneSlotsAttendanceDetailFragment>unsafeCast(this));
    }
  }
}
