package com.elrafen.swimcore.certifications;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class USASCertificationViewModel_HiltModules {
  private USASCertificationViewModel_HiltModules() {
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Marks USASCertificationViewModel as a Hilt view model: the key set lists the classes the factory may build.
     */
    @Provides
    @IntoMap
    @LazyClassKey(USASCertificationViewModel.class)
    public static boolean provide() {
      return true;
    }
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts USASCertificationViewModel into the ViewModel map of the view model component, keyed by its class name.
     */
    @Binds
    @IntoMap
    @LazyClassKey(USASCertificationViewModel.class)
    public abstract ViewModel binds(USASCertificationViewModel vm);
  }
}
