/*
 * Declares the single method through which SportsMotionApplication receives its injected
 * dependencies.
 */
package com.elrafen.sportsmotion;

public interface SportsMotionApplication_GeneratedInjector {
  void injectSportsMotionApplication(SportsMotionApplication sportsMotionApplication);
}
