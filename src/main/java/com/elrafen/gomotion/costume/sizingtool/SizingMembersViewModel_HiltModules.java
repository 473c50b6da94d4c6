/*
 * Registers SizingMembersViewModel in Dagger multibinding maps under a lazy class key. BindsModule
 * maps the key to the ViewModel, bound as ViewModel. KeyModule maps the same key to true, so the
 * key set shows that this ViewModel is available.
 */
package com.elrafen.gomotion.costume.sizingtool;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class SizingMembersViewModel_HiltModules {
  private SizingMembersViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(SizingMembersViewModel.class)
    public abstract ViewModel binds(SizingMembersViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(SizingMembersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
