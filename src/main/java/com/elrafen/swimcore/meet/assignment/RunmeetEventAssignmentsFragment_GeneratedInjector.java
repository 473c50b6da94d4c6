/*
 * Declares one method that injects dependencies into a given RunmeetEventAssignmentsFragment.
 */
package com.elrafen.swimcore.meet.assignment;

public interface RunmeetEventAssignmentsFragment_GeneratedInjector {
  void injectRunmeetEventAssignmentsFragment(
      RunmeetEventAssignmentsFragment runmeetEventAssignmentsFragment);
}
