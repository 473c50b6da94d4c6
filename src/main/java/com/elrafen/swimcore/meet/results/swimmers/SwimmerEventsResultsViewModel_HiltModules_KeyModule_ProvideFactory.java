/*
 * Exposes KeyModule's boolean map entry through Dagger's Factory interface. Here get boxes the
 * result of provide, which delegates to KeyModule.provide and so always yields true.
 */
package com.elrafen.swimcore.meet.results.swimmers;

import dagger.internal.Factory;

public final class SwimmerEventsResultsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SwimmerEventsResultsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SwimmerEventsResultsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The shared instance holds no state and is built only when create first touches this holder,
   * relying on the JVM's once-only class initialization.
   */
  private static final class InstanceHolder {
    static final SwimmerEventsResultsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SwimmerEventsResultsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
