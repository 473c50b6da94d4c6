/*
 * Supplies RunmeetMeetSwimmersViewModel to Dagger with no dependencies; get() builds a new view
 * model on every call, while create() hands back one shared factory.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer;

import dagger.internal.Factory;

public final class RunmeetMeetSwimmersViewModel_Factory implements Factory<RunmeetMeetSwimmersViewModel> {
  @Override
  public RunmeetMeetSwimmersViewModel get() {
    return newInstance();
  }

  public static RunmeetMeetSwimmersViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RunmeetMeetSwimmersViewModel newInstance() {
    return new RunmeetMeetSwimmersViewModel();
  }

  /**
   * Holder class: INSTANCE is built on first access, once, under the JVM's class-initialization
   * locking.
   */
  private static final class InstanceHolder {
    static final RunmeetMeetSwimmersViewModel_Factory INSTANCE = new RunmeetMeetSwimmersViewModel_Factory();
  }
}
