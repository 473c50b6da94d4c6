/*
 * Contract through which the Dagger component injects dependencies into a SalesFragment.
 */
package com.elrafen.pos.fragment;

public interface SalesFragment_GeneratedInjector {
  void injectSalesFragment(SalesFragment salesFragment);
}
