/*
 * Declares one void method that takes a StandaloneSlotsAttendanceDetailFragment and returns
 * nothing.
 */
package com.elrafen.sestudio.ui.takeattendance.detail.classes;

public interface StandaloneSlotsAttendanceDetailFragment_GeneratedInjector {
  void injectStandaloneSlotsAttendanceDetailFragment(
      StandaloneSlotsAttendanceDetailFragment standaloneSlotsAttendanceDetailFragment);
}
