/*
 * Holds two Dagger modules that register FinancePaymentProcessViewModel under the same lazy class
 * key. KeyModule puts a Boolean into one map, and BindsModule puts the view model, typed as
 * ViewModel, into another.
 */
package com.elrafen.finance.ui.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class FinancePaymentProcessViewModel_HiltModules {
  private FinancePaymentProcessViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(FinancePaymentProcessViewModel.class)
    public static boolean provide() {
      // The value is the constant true, so this entry carries only its key.
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(FinancePaymentProcessViewModel.class)
    public abstract ViewModel binds(FinancePaymentProcessViewModel viewModel);
  }
}
