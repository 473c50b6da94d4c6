/*
 * Supplies the KeyModule boolean as a Dagger Factory. create returns one shared instance, held in
 * a lazily initialised nested holder. get and provide both delegate to KeyModule.provide and
 * therefore yield true.
 */
package com.elrafen.finance.fragment;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BulkCreationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static BulkCreationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return BulkCreationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final BulkCreationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new BulkCreationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
