/*
 * Declares the single method a Hilt component uses to inject a BestTimeSwimmersFragment.
 */
package com.elrafen.swimcore.besttime.member;

public interface BestTimeSwimmersFragment_GeneratedInjector {
  void injectBestTimeSwimmersFragment(BestTimeSwimmersFragment bestTimeSwimmersFragment);
}
