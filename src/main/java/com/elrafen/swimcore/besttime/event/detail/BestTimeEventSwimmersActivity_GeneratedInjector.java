/*
 * Declares the single method a Hilt component uses to inject a BestTimeEventSwimmersActivity.
 */
package com.elrafen.swimcore.besttime.event.detail;

public interface BestTimeEventSwimmersActivity_GeneratedInjector {
  void injectBestTimeEventSwimmersActivity(BestTimeEventSwimmersActivity bestTimeEventSwimmersActivity);
}
