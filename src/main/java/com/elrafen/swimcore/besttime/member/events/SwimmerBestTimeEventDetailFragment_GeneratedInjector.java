package com.elrafen.swimcore.besttime.member.events;

/**
 * Implemented by the fragment component to inject the fields of {@link SwimmerBestTimeEventDetailFragment}.
 */
public interface SwimmerBestTimeEventDetailFragment_GeneratedInjector {
  void injectSwimmerBestTimeEventDetailFragment(SwimmerBestTimeEventDetailFragment swimmerBestTimeEventDetailFragment);
}
