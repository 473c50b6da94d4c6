/*
 * Places EditMemberViewModel into two class-keyed Dagger maps. BindsModule maps the class to the
 * instance, typed as ViewModel. KeyModule maps the same class to true.
 */
package com.elrafen.ama.member;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditMemberViewModel_HiltModules {
  private EditMemberViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditMemberViewModel.class)
    public abstract ViewModel binds(EditMemberViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Presence of the key is the signal, so the value is the constant true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(EditMemberViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
