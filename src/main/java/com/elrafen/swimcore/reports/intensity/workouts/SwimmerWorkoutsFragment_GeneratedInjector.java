/*
 * Declares the method that fills the @Inject members of a SwimmerWorkoutsFragment.
 */
package com.elrafen.swimcore.reports.intensity.workouts;

public interface SwimmerWorkoutsFragment_GeneratedInjector {
  void injectSwimmerWorkoutsFragment(SwimmerWorkoutsFragment swimmerWorkoutsFragment);
}
