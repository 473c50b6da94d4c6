/*
 * Builds AttendanceDetailViewModel instances for Dagger; because the view model takes no
 * constructor arguments, get just calls newInstance and returns a new object each time.
 */
package com.elrafen.sestudio.ui.activities;

import dagger.internal.Factory;

public final class AttendanceDetailViewModel_Factory implements Factory<AttendanceDetailViewModel> {
  @Override
  public AttendanceDetailViewModel get() {
    return newInstance();
  }

  public static AttendanceDetailViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AttendanceDetailViewModel newInstance() {
    return new AttendanceDetailViewModel();
  }

  /**
   * The holder class is loaded on the first create call, which gives one lazily built shared
   * factory without locking.
   */
  private static final class InstanceHolder {
    static final AttendanceDetailViewModel_Factory INSTANCE = new AttendanceDetailViewModel_Factory();
  }
}
