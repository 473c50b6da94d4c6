/*
 * Declares one method that performs injection into a given GomoClassCalendarFragment.
 */
package com.elrafen.gomotion.attendance.takeattendance;

public interface GomoClassCalendarFragment_GeneratedInjector {
  void injectGomoClassCalendarFragment(GomoClassCalendarFragment gomoClassCalendarFragment);
}
