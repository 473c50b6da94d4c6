/*
 * Declares one method that injects dependencies into a given RunmeetEventAssignmentsActivity.
 */
package com.elrafen.swimcore.meet.assignment;

public interface RunmeetEventAssignmentsActivity_GeneratedInjector {
  void injectRunmeetEventAssignmentsActivity(
      RunmeetEventAssignmentsActivity runmeetEventAssignmentsActivity);
}
