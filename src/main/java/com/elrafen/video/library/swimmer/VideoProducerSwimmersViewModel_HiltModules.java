/*
 * Registers VideoProducerSwimmersViewModel in two Dagger map multibindings keyed by its class.
 * BindsModule puts the instance into the ViewModel map, and KeyModule puts a true flag under the
 * same key.
 */
package com.elrafen.video.library.swimmer;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoProducerSwimmersViewModel_HiltModules {
  /**
   * The private constructor blocks instantiation, because this class only groups the two modules.
   */
  private VideoProducerSwimmersViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoProducerSwimmersViewModel.class)
    public abstract ViewModel binds(VideoProducerSwimmersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoProducerSwimmersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
