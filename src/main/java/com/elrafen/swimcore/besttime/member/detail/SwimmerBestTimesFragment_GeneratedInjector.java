/*
 * Declares the single method a Hilt component uses to inject a SwimmerBestTimesFragment.
 */
package com.elrafen.swimcore.besttime.member.detail;

public interface SwimmerBestTimesFragment_GeneratedInjector {
  void injectSwimmerBestTimesFragment(SwimmerBestTimesFragment swimmerBestTimesFragment);
}
