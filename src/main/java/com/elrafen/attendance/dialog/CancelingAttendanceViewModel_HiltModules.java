/*
 * Registers CancelingAttendanceViewModel with Hilt. BindsModule binds the instance into a
 * ViewModel map keyed by its class. KeyModule adds a true entry under the same key, which marks
 * the class as one Hilt can create.
 */
package com.elrafen.attendance.dialog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class CancelingAttendanceViewModel_HiltModules {
  private CancelingAttendanceViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(CancelingAttendanceViewModel.class)
    public abstract ViewModel binds(CancelingAttendanceViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(CancelingAttendanceViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
