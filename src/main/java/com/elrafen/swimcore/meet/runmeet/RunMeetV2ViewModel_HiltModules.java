package com.elrafen.swimcore.meet.runmeet;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers RunMeetV2ViewModel under its class key in two Dagger map multibindings. BindsModule
 * maps the key to the view model, typed as ViewModel, and KeyModule maps the same key to true.
 */
public final class RunMeetV2ViewModel_HiltModules {
  private RunMeetV2ViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RunMeetV2ViewModel.class)
    public abstract ViewModel binds(RunMeetV2ViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RunMeetV2ViewModel.class)
    public static boolean provide() {
      // The value is always true; only the key's presence matters here.
      return true;
    }
  }
}
