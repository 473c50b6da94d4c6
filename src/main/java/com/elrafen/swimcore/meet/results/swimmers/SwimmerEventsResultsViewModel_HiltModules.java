/*
 * Registers SwimmerEventsResultsViewModel under its class key in two Dagger map multibindings.
 * BindsModule maps that key to the view model itself, typed as ViewModel. KeyModule maps the same
 * key to true.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SwimmerEventsResultsViewModel_HiltModules {
  private SwimmerEventsResultsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SwimmerEventsResultsViewModel.class)
    public abstract ViewModel binds(SwimmerEventsResultsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SwimmerEventsResultsViewModel.class)
    public static boolean provide() {
      // The constant true only records that the class is present as a key.
      return true;
    }
  }
}
