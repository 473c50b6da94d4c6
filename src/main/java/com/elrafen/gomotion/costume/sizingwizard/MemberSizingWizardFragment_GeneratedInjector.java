/*
 * Declares the one method through which Dagger injects dependencies into a
 * MemberSizingWizardFragment.
 */
package com.elrafen.gomotion.costume.sizingwizard;

public interface MemberSizingWizardFragment_GeneratedInjector {
  void injectMemberSizingWizardFragment(MemberSizingWizardFragment memberSizingWizardFragment);
}
