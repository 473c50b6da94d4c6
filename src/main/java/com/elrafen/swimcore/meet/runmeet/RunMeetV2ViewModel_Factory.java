/*
 * Creates RunMeetV2ViewModel instances, which take no dependencies. The create method returns one
 * shared factory held in InstanceHolder, and each get call constructs a new view model.
 */
package com.elrafen.swimcore.meet.runmeet;

import dagger.internal.Factory;

public final class RunMeetV2ViewModel_Factory implements Factory<RunMeetV2ViewModel> {
  @Override
  public RunMeetV2ViewModel get() {
    return newInstance();
  }

  public static RunMeetV2ViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RunMeetV2ViewModel newInstance() {
    return new RunMeetV2ViewModel();
  }

  private static final class InstanceHolder {
    static final RunMeetV2ViewModel_Factory INSTANCE = new RunMeetV2ViewModel_Factory();
  }
}
