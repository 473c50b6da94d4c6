package com.elrafen.pos.fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

/**
 * A generated module to map the ViewModel into the ViewModel provider maps.
 */
public final class HomePosViewModel_HiltModules {
  /**
   * Only holds the nested modules below and is never instantiated.
   */
  private HomePosViewModel_HiltModules() {
  }

  /**
   * This module marks the ViewModel class as a key in the lazy class key map.
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean value carries no meaning. Only the presence of the class key registers the view
     * model.
     */
    @Provides
    @IntoMap
    @LazyClassKey(HomePosViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  /**
   * This module binds the ViewModel into the map of ViewModel providers.
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Lets HomePosViewModel be looked up as a plain ViewModel by its class key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(HomePosViewModel.class)
    public abstract ViewModel binds(HomePosViewModel vm);
  }
}
