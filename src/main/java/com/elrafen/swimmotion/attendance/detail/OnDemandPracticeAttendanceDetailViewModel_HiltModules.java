/*
 * Holds two Dagger modules keyed on OnDemandPracticeAttendanceDetailViewModel by a lazy class key.
 * BindsModule puts the view model into Hilt's ViewModel map, and KeyModule adds a true entry under
 * the same key.
 */
package com.elrafen.swimmotion.attendance.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class OnDemandPracticeAttendanceDetailViewModel_HiltModules {
  /**
   * Private constructor; the class only groups the nested modules.
   */
  private OnDemandPracticeAttendanceDetailViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(OnDemandPracticeAttendanceDetailViewModel.class)
    public abstract ViewModel binds(OnDemandPracticeAttendanceDetailViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(OnDemandPracticeAttendanceDetailViewModel.class)
    public static boolean provide() {
      // The value is a fixed true; only the presence of the key matters.
      return true;
    }
  }
}
