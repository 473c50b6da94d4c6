/*
 * Declares the one entry point that injects dependencies into a JobManagerFragment.
 */
package com.elrafen.jobmanager.events;

public interface JobManagerFragment_GeneratedInjector {
  void injectJobManagerFragment(JobManagerFragment jobManagerFragment);
}
