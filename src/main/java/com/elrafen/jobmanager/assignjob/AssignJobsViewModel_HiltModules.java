/*
 * Registers AssignJobsViewModel in two Dagger map multibindings under the same lazy class key.
 * BindsModule maps that key to the view model itself, typed as ViewModel. KeyModule maps the same
 * key to the constant true.
 */
package com.elrafen.jobmanager.assignjob;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AssignJobsViewModel_HiltModules {
  private AssignJobsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(AssignJobsViewModel.class)
    public abstract ViewModel binds(AssignJobsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(AssignJobsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
