/*
 * Registers GomoMainActivityViewModel with Hilt's view-model maps through two Dagger modules that
 * use the same LazyClassKey. BindsModule adds the view model itself to a map of ViewModel
 * bindings, and KeyModule adds a true flag under that same key.
 */
package com.elrafen.sestudio.ui.activities;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GomoMainActivityViewModel_HiltModules {
  private GomoMainActivityViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds has no body; Dagger points the ViewModel map entry at the GomoMainActivityViewModel
     * binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(GomoMainActivityViewModel.class)
    public abstract ViewModel binds(GomoMainActivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(GomoMainActivityViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
