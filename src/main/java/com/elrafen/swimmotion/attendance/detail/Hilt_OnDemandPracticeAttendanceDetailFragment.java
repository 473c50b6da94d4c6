package com.elrafen.swimmotion.attendance.detail;

import android.os.Bundle;
import com.elrafen.attendance.detail.practice.PracticeAttendanceDetailFragment;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * Generated base class for {@link OnDemandPracticeAttendanceDetailFragment}. {@link PracticeAttendanceDetailFragment} is an entry point itself and already
 * owns the component manager and context wrapping; this class only adds the injection of
 * OnDemandPracticeAttendanceDetailFragment's own members through {@link OnDemandPracticeAttendanceDetailFragment_GeneratedInjector}.
 */
public abstract class Hilt_OnDemandPracticeAttendanceDetailFragment extends PracticeAttendanceDetailFragment {
  private boolean injected = false;

  Hilt_OnDemandPracticeAttendanceDetailFragment() {
    super();
  }

  Hilt_OnDemandPracticeAttendanceDetailFragment(Bundle bundle) {
    super(bundle);
  }

  @Override
  protected void inject() {
    if (!injected) {
      injected = true;
      ((OnDemandPracticeAttendanceDetailFragment_GeneratedInjector) ((GeneratedComponentManagerHolder) UnsafeCasts.<Object>unsafeCast(this)).generatedComponent()).injectOnDemandPracticeAttendanceDetailFragment(UnsafeCasts.<OnDemandPracticeAttendanceDetailFragment>unsafeCast(this));
    }
  }
}
