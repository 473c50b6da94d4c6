/*
 * Supplies PracticeAttendanceViewModel objects to Dagger. get() and newInstance() each build a
 * fresh view model with its no-argument constructor, while create() hands out one shared factory
 * that InstanceHolder creates on first use.
 */
package com.elrafen.attendance.takeattendance;

import dagger.internal.Factory;

public final class PracticeAttendanceViewModel_Factory implements Factory<PracticeAttendanceViewModel> {
  @Override
  public PracticeAttendanceViewModel get() {
    return newInstance();
  }

  public static PracticeAttendanceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PracticeAttendanceViewModel newInstance() {
    return new PracticeAttendanceViewModel();
  }

  private static final class InstanceHolder {
    @SuppressWarnings("InlineMeInliner")
    static final PracticeAttendanceViewModel_Factory INSTANCE = new PracticeAttendanceViewModel_Factory();
  }
}
