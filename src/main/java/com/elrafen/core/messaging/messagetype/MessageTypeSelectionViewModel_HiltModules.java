/*
 * Registers MessageTypeSelectionViewModel with Hilt's view model maps. BindsModule binds the
 * instance and KeyModule binds a true marker, both under the same lazy class key, so the two
 * entries line up.
 */
package com.elrafen.core.messaging.messagetype;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class MessageTypeSelectionViewModel_HiltModules {
  private MessageTypeSelectionViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Adds the view model to the ViewModel map, keyed by its class.
     */
    @Binds
    @IntoMap
    @LazyClassKey(MessageTypeSelectionViewModel.class)
    public abstract ViewModel binds(MessageTypeSelectionViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks the key as present in the key map by always returning true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(MessageTypeSelectionViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
