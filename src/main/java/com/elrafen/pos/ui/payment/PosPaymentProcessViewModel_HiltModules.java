/*
 * Registers PosPaymentProcessViewModel in two Dagger map bindings that both use its class as a
 * lazy key: BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the same
 * key to the constant true.
 */
package com.elrafen.pos.ui.payment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PosPaymentProcessViewModel_HiltModules {
  private PosPaymentProcessViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PosPaymentProcessViewModel.class)
    public abstract ViewModel binds(PosPaymentProcessViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PosPaymentProcessViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
