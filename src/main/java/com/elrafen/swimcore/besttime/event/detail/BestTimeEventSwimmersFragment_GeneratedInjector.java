/*
 * Declares the single method a Hilt component uses to inject members into a
 * BestTimeEventSwimmersFragment.
 */
package com.elrafen.swimcore.besttime.event.detail;

public interface BestTimeEventSwimmersFragment_GeneratedInjector {
  void injectBestTimeEventSwimmersFragment(
      BestTimeEventSwimmersFragment bestTimeEventSwimmersFragment);
}
