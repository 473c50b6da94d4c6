/*
 * Declares one method that injects dependencies into a given
 * MeetEntriesEventDetailSwimmersActivity.
 */
package com.elrafen.swimcore.meet.entries.events.detail;

public interface MeetEntriesEventDetailSwimmersActivity_GeneratedInjector {
  void injectMeetEntriesEventDetailSwimmersActivity(
      MeetEntriesEventDetailSwimmersActivity meetEntriesEventDetailSwimmersActivity);
}
