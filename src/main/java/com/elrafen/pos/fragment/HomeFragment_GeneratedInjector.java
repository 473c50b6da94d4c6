/*
 * Contract through which the Dagger component injects dependencies into a HomeFragment.
 */
package com.elrafen.pos.fragment;

public interface HomeFragment_GeneratedInjector {
  void injectHomeFragment(HomeFragment homeFragment);
}
