/*
 * Registers PracticeAttendanceViewModel in two Dagger map multibindings under the same class key.
 * BindsModule adds the view model itself as a ViewModel entry, and KeyModule adds a true flag,
 * marking the class as present in the key set.
 */
package com.elrafen.attendance.takeattendance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PracticeAttendanceViewModel_HiltModules {
  private PracticeAttendanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PracticeAttendanceViewModel.class)
    public abstract ViewModel binds(PracticeAttendanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PracticeAttendanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
