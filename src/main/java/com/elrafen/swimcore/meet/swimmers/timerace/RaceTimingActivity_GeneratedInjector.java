/*
 * Declares the method that fills the @Inject members of a RaceTimingActivity.
 */
package com.elrafen.swimcore.meet.swimmers.timerace;

public interface RaceTimingActivity_GeneratedInjector {
  void injectRaceTimingActivity(RaceTimingActivity raceTimingActivity);
}
