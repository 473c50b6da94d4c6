/*
 * Declares one void method that takes a StandaloneSlotsAttendanceDetailActivity and returns
 * nothing.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

public interface StandaloneSlotsAttendanceDetailActivity_GeneratedInjector {
  void injectStandaloneSlotsAttendanceDetailActivity(StandaloneSlotsAttendanceDetailActivity standaloneSlotsAttendanceDetailActivity);
}
