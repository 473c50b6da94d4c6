package com.elrafen.swimcore.certifications.run;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class USASRunCertificationsViewModel_HiltModules {
  private USASRunCertificationsViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks USASRunCertificationsViewModel as a Hilt view model: the key set lists the classes the factory may build.
     */
    @Provides
    @IntoMap
    @LazyClassKey(USASRunCertificationsViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts USASRunCertificationsViewModel into the ViewModel map of the view model component, keyed by its class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(USASRunCertificationsViewModel.class)
    public abstract ViewModel binds(USASRunCertificationsViewModel vm);
  }
}
