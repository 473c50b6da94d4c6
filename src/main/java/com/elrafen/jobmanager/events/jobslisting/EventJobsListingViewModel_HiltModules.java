/*
 * Registers EventJobsListingViewModel in two Dagger map multibindings under the same lazy class
 * key. BindsModule maps that key to the view model itself, typed as ViewModel. KeyModule maps the
 * same key to the constant true, so both maps share one key.
 */
package com.elrafen.jobmanager.events.jobslisting;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EventJobsListingViewModel_HiltModules {
  private EventJobsListingViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EventJobsListingViewModel.class)
    public abstract ViewModel binds(EventJobsListingViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EventJobsListingViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
