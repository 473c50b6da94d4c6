/*
 * Groups two Dagger modules keyed by MemberSizingWizardViewModel's class. BindsModule adds the
 * view model to a map of ViewModel bindings, and KeyModule adds true to a map under the same key,
 * marking the class as present.
 */
package com.elrafen.gomotion.costume.sizingwizard;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MemberSizingWizardViewModel_HiltModules {
  /**
   * Private, because the outer class only groups the nested modules and is never instantiated.
   */
  private MemberSizingWizardViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Needs no body: Dagger serves this map entry from the view model's own binding, viewed as a
     * ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MemberSizingWizardViewModel.class)
    public abstract ViewModel binds(MemberSizingWizardViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(MemberSizingWizardViewModel.class)
    public static boolean provide() {
        return true;
    }
  }
}
