/*
 * Declares the method that fills the @Inject members of a RaceReviewActivity.
 */
package com.elrafen.swimcore.meet.swimmers.timerace.racereview;

public interface RaceReviewActivity_GeneratedInjector {
  void injectRaceReviewActivity(RaceReviewActivity raceReviewActivity);
}
