package com.elrafen.swimcore.meet.runmeet.event;

/**
 * Declares one method that injects dependencies into a given RunmeetMeetEventsFragment.
 */
public interface RunmeetMeetEventsFragment_GeneratedInjector {
  void injectRunmeetMeetEventsFragment(RunmeetMeetEventsFragment runmeetMeetEventsFragment);
}
