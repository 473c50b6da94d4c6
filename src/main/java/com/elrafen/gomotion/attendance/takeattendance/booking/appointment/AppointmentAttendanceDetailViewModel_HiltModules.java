/*
 * Registers AppointmentAttendanceDetailViewModel in Dagger multibinding maps under a lazy class
 * key. BindsModule maps that key to the ViewModel itself, bound as ViewModel. KeyModule maps the
 * same key to the constant true, so the key set records that this ViewModel is available from the
 * container.
 */
package com.elrafen.gomotion.attendance.takeattendance.booking.appointment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AppointmentAttendanceDetailViewModel_HiltModules {
  private AppointmentAttendanceDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AppointmentAttendanceDetailViewModel.class)
    public abstract ViewModel binds(AppointmentAttendanceDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AppointmentAttendanceDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
