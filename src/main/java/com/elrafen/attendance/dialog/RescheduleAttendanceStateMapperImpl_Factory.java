/*
 * Creates RescheduleAttendanceStateMapperImpl, which takes no dependencies, so get simply calls
 * newInstance and returns a fresh mapper each time. create returns one shared factory from
 * InstanceHolder, which the JVM initializes lazily on first use.
 */
package com.elrafen.attendance.dialog;

import dagger.internal.Factory;

public final class RescheduleAttendanceStateMapperImpl_Factory implements Factory<RescheduleAttendanceStateMapperImpl> {
  @Override
  public RescheduleAttendanceStateMapperImpl get() {
    return newInstance();
  }

  public static RescheduleAttendanceStateMapperImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RescheduleAttendanceStateMapperImpl newInstance() {
    return new RescheduleAttendanceStateMapperImpl();
  }

  private static final class InstanceHolder {
    static final RescheduleAttendanceStateMapperImpl_Factory INSTANCE = new RescheduleAttendanceStateMapperImpl_Factory();
  }
}
