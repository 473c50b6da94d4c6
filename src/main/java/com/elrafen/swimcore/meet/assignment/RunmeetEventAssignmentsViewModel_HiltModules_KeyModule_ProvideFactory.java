/*
 * Factory for KeyModule's map value. get() boxes the result of provide(), which delegates to
 * KeyModule.provide() and so is always true. create() returns one shared instance.
 */
package com.elrafen.swimcore.meet.assignment;

import dagger.internal.Factory;

public final class RunmeetEventAssignmentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RunmeetEventAssignmentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RunmeetEventAssignmentsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built when create() first touches the holder, then reused by every later call.
     */
    static final RunmeetEventAssignmentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RunmeetEventAssignmentsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
