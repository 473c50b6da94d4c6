/*
 * Supplies GomoClassAttendanceViewModel through Dagger's Factory interface. get and newInstance
 * each build a new view model with no arguments, while create returns one shared factory that
 * InstanceHolder builds on first use.
 */
package com.elrafen.gomotion.attendance.takeattendance;

import dagger.internal.Factory;

public final class GomoClassAttendanceViewModel_Factory implements Factory<GomoClassAttendanceViewModel> {
  @Override
  public GomoClassAttendanceViewModel get() {
    return newInstance();
  }

  public static GomoClassAttendanceViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GomoClassAttendanceViewModel newInstance() {
    return new GomoClassAttendanceViewModel();
  }

  private static final class InstanceHolder {
    static final GomoClassAttendanceViewModel_Factory INSTANCE = new GomoClassAttendanceViewModel_Factory();
  }
}
