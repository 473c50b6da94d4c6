/*
 * Declares one method that injects dependencies into a given SwimmerEventsResultsFragment.
 */
package com.elrafen.swimcore.meet.results.swimmers;

public interface SwimmerEventsResultsFragment_GeneratedInjector {
  void injectSwimmerEventsResultsFragment(SwimmerEventsResultsFragment swimmerEventsResultsFragment);
}
