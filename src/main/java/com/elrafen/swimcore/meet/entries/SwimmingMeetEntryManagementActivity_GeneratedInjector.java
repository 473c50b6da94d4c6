/*
 * Hilt_SwimmingMeetEntryManagementActivity calls this method on its component to inject its own
 * dependencies.
 */
package com.elrafen.swimcore.meet.entries;

public interface SwimmingMeetEntryManagementActivity_GeneratedInjector {
  void injectSwimmingMeetEntryManagementActivity(
      SwimmingMeetEntryManagementActivity swimmingMeetEntryManagementActivity);
}
