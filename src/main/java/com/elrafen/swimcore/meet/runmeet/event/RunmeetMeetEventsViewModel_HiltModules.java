package com.elrafen.swimcore.meet.runmeet.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * Registers RunmeetMeetEventsViewModel under its class key in two Dagger map multibindings.
 * BindsModule binds the key to the view model as a ViewModel, and KeyModule binds the same key to
 * true.
 */
public final class RunmeetMeetEventsViewModel_HiltModules {
  private RunmeetMeetEventsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(RunmeetMeetEventsViewModel.class)
    public abstract ViewModel binds(RunmeetMeetEventsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RunmeetMeetEventsViewModel.class)
    public static boolean provide() {
      // A constant true marks the class as present in the key map.
      return true;
    }
  }
}
