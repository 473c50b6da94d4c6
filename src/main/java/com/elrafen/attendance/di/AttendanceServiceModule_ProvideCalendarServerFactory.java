/*
 * Adapts AttendanceServiceModule.provideCalendarServer to a Dagger Factory of ICalendarService
 * that calls the module on every get.
 */
package com.elrafen.attendance.di;

import com.elrafen.core.services.ICalendarService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AttendanceServiceModule_ProvideCalendarServerFactory implements Factory<ICalendarService> {
  private final AttendanceServiceModule module;

  private AttendanceServiceModule_ProvideCalendarServerFactory(AttendanceServiceModule module) {
    this.module = module;
  }

  @Override
  public ICalendarService get() {
    return provideCalendarServer(module);
  }

  public static AttendanceServiceModule_ProvideCalendarServerFactory create(
      AttendanceServiceModule module) {
    return new AttendanceServiceModule_ProvideCalendarServerFactory(module);
  }

  public static ICalendarService provideCalendarServer(AttendanceServiceModule instance) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null, so a null
    // calendar service fails at injection time rather than later when it is used.
    return Preconditions.checkNotNullFromProvides(instance.provideCalendarServer());
  }
}
