/*
 * Registers AttendanceSendMessageViewModel with Hilt's view model maps. BindsModule adds the
 * instance, and KeyModule adds a true flag, both under the same lazy class key.
 */
package com.elrafen.core.messaging.attendance;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class AttendanceSendMessageViewModel_HiltModules {
  private AttendanceSendMessageViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts a constructed view model into the ViewModel map, keyed by its class, so it can be
     * looked up by that key.
     */
    @Binds
    @IntoMap
    @LazyClassKey(AttendanceSendMessageViewModel.class)
    public abstract ViewModel binds(AttendanceSendMessageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the class key as present in the key map. The value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(AttendanceSendMessageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
