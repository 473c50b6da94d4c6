/*
 * Declares the Dagger member-injection entry point for MeetEntryManagementActivity instances.
 */
package com.elrafen.meet.entries;

public interface MeetEntryManagementActivity_GeneratedInjector {
  void injectMeetEntryManagementActivity(MeetEntryManagementActivity meetEntryManagementActivity);
}
