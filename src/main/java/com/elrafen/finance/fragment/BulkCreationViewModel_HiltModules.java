/*
 * Registers BulkCreationViewModel in Dagger multibinding maps keyed lazily by its class.
 * BindsModule maps that key to the ViewModel itself, while KeyModule maps it to a constant
 * boolean. The outer class is never instantiated.
 */
package com.elrafen.finance.fragment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BulkCreationViewModel_HiltModules {
  private BulkCreationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(BulkCreationViewModel.class)
    public abstract ViewModel binds(BulkCreationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BulkCreationViewModel.class)
    public static boolean provide() {
      // Constant true; only the presence of the key matters.
      return true;
    }
  }
}
