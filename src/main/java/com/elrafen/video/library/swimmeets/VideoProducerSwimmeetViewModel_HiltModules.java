/*
 * Registers VideoProducerSwimmeetViewModel in two Dagger map multibindings under its class key.
 * BindsModule binds the instance into the ViewModel map, and KeyModule contributes a true flag
 * under that same key.
 */
package com.elrafen.video.library.swimmeets;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class VideoProducerSwimmeetViewModel_HiltModules {
  /**
   * The private constructor prevents instances, since the class only holds the two nested modules.
   */
  private VideoProducerSwimmeetViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(VideoProducerSwimmeetViewModel.class)
    public abstract ViewModel binds(VideoProducerSwimmeetViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(VideoProducerSwimmeetViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
