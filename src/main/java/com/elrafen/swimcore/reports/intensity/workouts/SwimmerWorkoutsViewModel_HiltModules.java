/*
 * Registers SwimmerWorkoutsViewModel under its class key in two Dagger maps, a true marker from
 * KeyModule and the view model itself from BindsModule.
 */
package com.elrafen.swimcore.reports.intensity.workouts;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SwimmerWorkoutsViewModel_HiltModules {
  private SwimmerWorkoutsViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SwimmerWorkoutsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SwimmerWorkoutsViewModel.class)
    public abstract ViewModel binds(SwimmerWorkoutsViewModel swimmerWorkoutsViewModel);
  }
}
