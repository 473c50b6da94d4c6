/*
 * Registers FinanceRefundResultViewModel in Dagger multibinding maps keyed lazily by its class.
 * BindsModule maps the key to the ViewModel itself, and KeyModule maps the same key to a boolean.
 * The outer holder has a private constructor and only groups the two modules.
 */
package com.elrafen.finance.dialog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FinanceRefundResultViewModel_HiltModules {
  private FinanceRefundResultViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FinanceRefundResultViewModel.class)
    public abstract ViewModel binds(FinanceRefundResultViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FinanceRefundResultViewModel.class)
    public static boolean provide() {
      // Constant true, so the entry's key, not its value, carries the information.
      return true;
    }
  }
}
