/*
 * Groups two Dagger modules that register BestTimeEventSwimmersViewModel in maps keyed lazily by
 * its class. KeyModule adds a true entry that marks the class as a key. BindsModule maps that same
 * key to the view model as a ViewModel.
 */
package com.elrafen.swimcore.besttime.event.detail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class BestTimeEventSwimmersViewModel_HiltModules {
  /**
   * The constructor is private because this class only groups the nested modules.
   */
  private BestTimeEventSwimmersViewModel_HiltModules() {
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(BestTimeEventSwimmersViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Both modules must use the same class key, so the two maps line up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(BestTimeEventSwimmersViewModel.class)
    public abstract ViewModel binds(BestTimeEventSwimmersViewModel vm);
  }
}
