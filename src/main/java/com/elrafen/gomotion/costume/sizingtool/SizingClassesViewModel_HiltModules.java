/*
 * Registers SizingClassesViewModel in Dagger multibinding maps under a lazy class key. BindsModule
 * maps the key to the ViewModel, bound as ViewModel. KeyModule maps the same key to true, so the
 * key set shows that this ViewModel is available.
 */
package com.elrafen.gomotion.costume.sizingtool;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SizingClassesViewModel_HiltModules {
  private SizingClassesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SizingClassesViewModel.class)
    public abstract ViewModel binds(SizingClassesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SizingClassesViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
