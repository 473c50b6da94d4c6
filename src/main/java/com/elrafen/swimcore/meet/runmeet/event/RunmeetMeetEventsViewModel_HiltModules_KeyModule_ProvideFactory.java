package com.elrafen.swimcore.meet.runmeet.event;

import dagger.internal.Factory;

/**
 * Exposes KeyModule's boolean entry as a Dagger Factory. Here get boxes provide's result, and
 * provide just forwards to KeyModule.provide, so the value is always true.
 */
public final class RunmeetMeetEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RunmeetMeetEventsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RunmeetMeetEventsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The single stateless instance is created on first use of create, through the JVM's once-only
   * class initialization.
   */
  private static final class InstanceHolder {
    static final RunmeetMeetEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RunmeetMeetEventsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
