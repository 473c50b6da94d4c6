/*
 * Registers MemberDetailDlgViewModel in two Dagger maps keyed by its class. BindsModule maps the
 * class to the instance as a ViewModel, and KeyModule maps the same class to the constant true.
 */
package com.elrafen.ama.dialog;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MemberDetailDlgViewModel_HiltModules {
  private MemberDetailDlgViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(MemberDetailDlgViewModel.class)
    public abstract ViewModel binds(MemberDetailDlgViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The boolean only records that the key exists, so it is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MemberDetailDlgViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
