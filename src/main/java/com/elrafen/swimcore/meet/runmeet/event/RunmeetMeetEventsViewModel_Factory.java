package com.elrafen.swimcore.meet.runmeet.event;

import dagger.internal.Factory;

/**
 * Creates RunmeetMeetEventsViewModel instances through a no-argument constructor. The create
 * method hands out one stateless factory from InstanceHolder, while get and newInstance both
 * produce a new view model on every call.
 */
public final class RunmeetMeetEventsViewModel_Factory implements Factory<RunmeetMeetEventsViewModel> {
  @Override
  public RunmeetMeetEventsViewModel get() {
    return newInstance();
  }

  public static RunmeetMeetEventsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RunmeetMeetEventsViewModel newInstance() {
    return new RunmeetMeetEventsViewModel();
  }

  private static final class InstanceHolder {
    static final RunmeetMeetEventsViewModel_Factory INSTANCE = new RunmeetMeetEventsViewModel_Factory();
  }
}
