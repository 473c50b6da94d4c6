/*
 * Registers VideoRelatedClassViewModel with Dagger map multibindings. BindsModule puts the view
 * model into a map of ViewModel keyed by its class. KeyModule puts true into a second map under
 * the same key.
 */
package com.elrafen.gomotion.video.library.classes;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoRelatedClassViewModel_HiltModules {
  /**
   * Private constructor; this class only groups the two nested modules and is never instantiated.
   */
  private VideoRelatedClassViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoRelatedClassViewModel.class)
    public abstract ViewModel binds(VideoRelatedClassViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoRelatedClassViewModel.class)
    public static boolean provide() {
      // The value is always true, so only the key's presence in the map carries information.
      return true;
    }
  }
}
