/*
 * Declares the one entry point that injects dependencies into an EventJobsListingFragment.
 */
package com.elrafen.jobmanager.events.jobslisting;

public interface EventJobsListingFragment_GeneratedInjector {
  void injectEventJobsListingFragment(EventJobsListingFragment eventJobsListingFragment);
}
