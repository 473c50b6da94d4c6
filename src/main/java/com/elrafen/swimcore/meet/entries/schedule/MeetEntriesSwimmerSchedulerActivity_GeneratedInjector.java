/*
 * Declares one method that injects dependencies into a given MeetEntriesSwimmerSchedulerActivity.
 */
package com.elrafen.swimcore.meet.entries.schedule;

public interface MeetEntriesSwimmerSchedulerActivity_GeneratedInjector {
  void injectMeetEntriesSwimmerSchedulerActivity(
      MeetEntriesSwimmerSchedulerActivity meetEntriesSwimmerSchedulerActivity);
}
