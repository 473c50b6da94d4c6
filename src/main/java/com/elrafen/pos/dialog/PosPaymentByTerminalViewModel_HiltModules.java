/*
 * Registers PosPaymentByTerminalViewModel with Hilt through two Dagger modules. BindsModule puts
 * the view model into a ViewModel map keyed by its class. KeyModule puts true under the same key
 * in a Boolean map. None of these holder classes can be instantiated.
 */
package com.elrafen.pos.dialog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PosPaymentByTerminalViewModel_HiltModules {
  private PosPaymentByTerminalViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(PosPaymentByTerminalViewModel.class)
    public abstract ViewModel binds(PosPaymentByTerminalViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PosPaymentByTerminalViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
