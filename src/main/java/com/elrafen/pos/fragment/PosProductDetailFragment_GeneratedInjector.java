/*
 * Contract through which the Dagger component injects dependencies into a
 * PosProductDetailFragment.
 */
package com.elrafen.pos.fragment;

public interface PosProductDetailFragment_GeneratedInjector {
  void injectPosProductDetailFragment(PosProductDetailFragment posProductDetailFragment);
}
