/*
 * Holds two modules that register EventBestTimeSwimmerDetailViewModel under its class key.
 * BindsModule puts the view model into a ViewModel map. KeyModule puts true into a boolean map
 * under the same class key.
 */
package com.elrafen.swimcore.besttime.event;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EventBestTimeSwimmerDetailViewModel_HiltModules {
  private EventBestTimeSwimmerDetailViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EventBestTimeSwimmerDetailViewModel.class)
    public abstract ViewModel binds(EventBestTimeSwimmerDetailViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(EventBestTimeSwimmerDetailViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
