/*
 * Declares one method that injects dependencies into a given RunMeetV2Activity.
 */
package com.elrafen.swimcore.meet.runmeet;

public interface RunMeetV2Activity_GeneratedInjector {
  void injectRunMeetV2Activity(RunMeetV2Activity runMeetV2Activity);
}
