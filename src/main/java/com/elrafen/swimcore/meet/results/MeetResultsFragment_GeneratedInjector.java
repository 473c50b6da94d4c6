/*
 * Declares one method that injects dependencies into a given MeetResultsFragment.
 */
package com.elrafen.swimcore.meet.results;

public interface MeetResultsFragment_GeneratedInjector {
  void injectMeetResultsFragment(MeetResultsFragment meetResultsFragment);
}
