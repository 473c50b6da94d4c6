/*
 * Registers ClassAttendanceAddStudentViewModel in Dagger multibinding maps under a lazy class key.
 * BindsModule maps that key to the ViewModel, bound as ViewModel. KeyModule maps the same key to
 * the constant true, so the key set records that this ViewModel is available from the container.
 */
package com.elrafen.gomotion.attendance.takeattendance.classes.addstudent;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ClassAttendanceAddStudentViewModel_HiltModules {
  private ClassAttendanceAddStudentViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ClassAttendanceAddStudentViewModel.class)
    public abstract ViewModel binds(ClassAttendanceAddStudentViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(ClassAttendanceAddStudentViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
