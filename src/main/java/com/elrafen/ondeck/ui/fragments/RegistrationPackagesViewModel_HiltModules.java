/*
 * Holds two Dagger modules keyed by the view model class. BindsModule adds the view model to a map
 * of ViewModel providers. KeyModule adds true to a map of booleans under the same key, which marks
 * the class as having a binding. The private constructors mean none of these classes are created
 * directly.
 */
package com.elrafen.ondeck.ui.fragments;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RegistrationPackagesViewModel_HiltModules {
  private RegistrationPackagesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * The binding has no body; Dagger uses the view model's own provider for this map entry.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RegistrationPackagesViewModel.class)
    public abstract ViewModel binds(RegistrationPackagesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(RegistrationPackagesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
