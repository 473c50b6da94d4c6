package com.elrafen.swimcore.meet.runmeet;

import dagger.internal.Factory;

/**
 * Exposes KeyModule's boolean map entry as a Dagger Factory. Here get boxes provide's result, and
 * provide forwards to KeyModule.provide, so every call returns true.
 */
public final class RunMeetV2ViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RunMeetV2ViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RunMeetV2ViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Built lazily when create first loads this holder, and reused by every caller afterwards.
   */
  private static final class InstanceHolder {
    static final RunMeetV2ViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RunMeetV2ViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
