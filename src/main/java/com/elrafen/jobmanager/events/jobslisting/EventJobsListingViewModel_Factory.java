/*
 * Builds EventJobsListingViewModel instances, which need no dependencies. create hands out one
 * shared factory, and each get call constructs a fresh view model through newInstance.
 */
package com.elrafen.jobmanager.events.jobslisting;

import dagger.internal.Factory;

public final class EventJobsListingViewModel_Factory implements Factory<EventJobsListingViewModel> {
  @Override
  public EventJobsListingViewModel get() {
    return newInstance();
  }

  public static EventJobsListingViewModel_Factory create() {
    // The holder class is initialised on first access, so the shared factory is created lazily and
    // only once.
    return EventJobsListingViewModel_Factory.InstanceHolder.INSTANCE;
  }

  public static EventJobsListingViewModel newInstance() {
    return new EventJobsListingViewModel();
  }

  private static final class InstanceHolder {
    static final EventJobsListingViewModel_Factory INSTANCE = new EventJobsListingViewModel_Factory();
  }
}
