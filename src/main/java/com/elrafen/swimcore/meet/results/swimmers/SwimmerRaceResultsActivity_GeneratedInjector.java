/*
 * Declares one method that injects dependencies into a given SwimmerRaceResultsActivity.
 */
package com.elrafen.swimcore.meet.results.swimmers;

public interface SwimmerRaceResultsActivity_GeneratedInjector {
  void injectSwimmerRaceResultsActivity(SwimmerRaceResultsActivity swimmerRaceResultsActivity);
}
