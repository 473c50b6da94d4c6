/*
 * Dagger modules register RunmeetEventAssignmentsViewModel in two maps under the same lazy class
 * key. BindsModule maps the key to the view model as a ViewModel, and KeyModule maps the key to
 * true.
 */
package com.elrafen.swimcore.meet.assignment;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class RunmeetEventAssignmentsViewModel_HiltModules {
  private RunmeetEventAssignmentsViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * A Binds method only declares the mapping, so it has no body; the instance comes from the
     * view model's own binding.
     */
    @Binds
    @IntoMap
    @LazyClassKey(RunmeetEventAssignmentsViewModel.class)
    public abstract ViewModel binds(RunmeetEventAssignmentsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * The value is always true, so only the presence of the key carries meaning.
     */
    @Provides
    @IntoMap
    @LazyClassKey(RunmeetEventAssignmentsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
