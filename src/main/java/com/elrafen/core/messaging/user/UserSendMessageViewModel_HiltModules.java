/*
 * Adds UserSendMessageViewModel to two Dagger map multibindings under the same lazy class key.
 * BindsModule maps the key to the view model, exposed as a ViewModel. KeyModule maps the same key
 * to true, marking that the class has a binding. Private constructors stop all three classes from
 * being instantiated.
 */
package com.elrafen.core.messaging.user;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class UserSendMessageViewModel_HiltModules {
  private UserSendMessageViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(UserSendMessageViewModel.class)
    public abstract ViewModel binds(UserSendMessageViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(UserSendMessageViewModel.class)
    public static boolean provide() {
      return true;
    }
  }
}
