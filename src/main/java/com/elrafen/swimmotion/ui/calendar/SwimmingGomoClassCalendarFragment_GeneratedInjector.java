/*
 * Declares the one hook that injects dependencies into a SwimmingGomoClassCalendarFragment.
 */
package com.elrafen.swimmotion.ui.calendar;

public interface SwimmingGomoClassCalendarFragment_GeneratedInjector {
  void injectSwimmingGomoClassCalendarFragment(SwimmingGomoClassCalendarFragment swimmingGomoClassCalendarFragment);
}
