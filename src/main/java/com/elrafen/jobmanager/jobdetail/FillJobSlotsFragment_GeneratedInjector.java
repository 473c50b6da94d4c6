/*
 * Declares the one entry point that injects dependencies into a FillJobSlotsFragment.
 */
package com.elrafen.jobmanager.jobdetail;

public interface FillJobSlotsFragment_GeneratedInjector {
  void injectFillJobSlotsFragment(FillJobSlotsFragment fillJobSlotsFragment);
}
