/*
 * Declares the entry point that injects dependencies into a BirthdayTrackerFragment instance.
 */
package com.elrafen.birthdaytracker.ui;

public interface BirthdayTrackerFragment_GeneratedInjector {
  void injectBirthdayTrackerFragment(BirthdayTrackerFragment birthdayTrackerFragment);
}
