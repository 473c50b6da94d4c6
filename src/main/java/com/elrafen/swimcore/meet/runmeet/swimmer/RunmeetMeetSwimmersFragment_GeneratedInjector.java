/*
 * Declares the method that fills the @Inject members of a RunmeetMeetSwimmersFragment.
 */
package com.elrafen.swimcore.meet.runmeet.swimmer;

public interface RunmeetMeetSwimmersFragment_GeneratedInjector {
  void injectRunmeetMeetSwimmersFragment(RunmeetMeetSwimmersFragment runmeetMeetSwimmersFragment);
}
