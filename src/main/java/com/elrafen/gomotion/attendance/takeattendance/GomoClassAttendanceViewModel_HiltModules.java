/*
 * Registers GomoClassAttendanceViewModel in Dagger multibinding maps under a LazyClassKey.
 * BindsModule puts the view model into a map of ViewModel values, and KeyModule puts true into a
 * Boolean map under the same key. All three classes have private constructors.
 */
package com.elrafen.gomotion.attendance.takeattendance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GomoClassAttendanceViewModel_HiltModules {
  private GomoClassAttendanceViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(GomoClassAttendanceViewModel.class)
    public abstract ViewModel binds(GomoClassAttendanceViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GomoClassAttendanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
