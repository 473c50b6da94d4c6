/*
 * Registers GomoMemberDetailViewModel with Hilt through two Dagger modules. BindsModule puts the
 * view model into a ViewModel map under a lazy class key. KeyModule puts a true flag into a map
 * under the same key.
 */
package com.elrafen.gomotion.ama.memberdetail;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class GomoMemberDetailViewModel_HiltModules {
    private GomoMemberDetailViewModel_HiltModules() {
    }

    @Module
    public abstract static class BindsModule {
        private BindsModule() {
        }

        @Binds
        @IntoMap
        @LazyClassKey(GomoMemberDetailViewModel.class)
        public abstract ViewModel binds(GomoMemberDetailViewModel vm);
    }

    @Module
    public static final class KeyModule {
        private KeyModule() {
        }

        @Provides
        @IntoMap
        @LazyClassKey(GomoMemberDetailViewModel.class)
        public static boolean provide() {
            // The value only marks that the key is present, so it is always true.
            return true;
        }
    }
}
