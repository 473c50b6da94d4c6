/*
 * Holds two Dagger modules keyed by the SlotAttendanceDetailViewModel class. BindsModule adds the
 * view model to a ViewModel map, and KeyModule adds true to a boolean map under the same key.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SlotAttendanceDetailViewModel_HiltModules {
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SlotAttendanceDetailViewModel.class)
    public abstract ViewModel binds(SlotAttendanceDetailViewModel viewModel);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SlotAttendanceDetailViewModel.class)
    public static boolean provide() {
      return true;  }
  }

  private SlotAttendanceDetailViewModel_HiltModules() {
  }
}
