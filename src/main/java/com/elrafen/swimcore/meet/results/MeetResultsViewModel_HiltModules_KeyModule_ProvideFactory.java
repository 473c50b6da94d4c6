/*
 * Factory for KeyModule's map value. get() boxes the result of provide(), which delegates to
 * KeyModule.provide() and is always true. create() returns one shared instance.
 */
package com.elrafen.swimcore.meet.results;

import dagger.internal.Factory;

public final class MeetResultsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MeetResultsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MeetResultsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when create() first touches the holder, then reused.
     */
    static final MeetResultsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MeetResultsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
