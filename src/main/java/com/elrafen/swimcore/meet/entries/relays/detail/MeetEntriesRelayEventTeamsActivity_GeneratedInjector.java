/*
 * Declares one method that injects dependencies into a given MeetEntriesRelayEventTeamsActivity.
 */
package com.elrafen.swimcore.meet.entries.relays.detail;

public interface MeetEntriesRelayEventTeamsActivity_GeneratedInjector {
  void injectMeetEntriesRelayEventTeamsActivity(
      MeetEntriesRelayEventTeamsActivity meetEntriesRelayEventTeamsActivity);
}
