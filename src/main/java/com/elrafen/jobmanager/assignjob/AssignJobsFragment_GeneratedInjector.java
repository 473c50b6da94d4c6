/*
 * Declares the one entry point that injects dependencies into an AssignJobsFragment.
 */
package com.elrafen.jobmanager.assignjob;

public interface AssignJobsFragment_GeneratedInjector {
  void injectAssignJobsFragment(AssignJobsFragment assignJobsFragment);
}
