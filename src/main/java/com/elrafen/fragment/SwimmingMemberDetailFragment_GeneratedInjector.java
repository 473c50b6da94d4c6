package com.elrafen.fragment;

/**
 * Called with the fragment instance to fill its injected members.
 */
public interface SwimmingMemberDetailFragment_GeneratedInjector {
  void injectSwimmingMemberDetailFragment(
      SwimmingMemberDetailFragment swimmingMemberDetailFragment);
}
