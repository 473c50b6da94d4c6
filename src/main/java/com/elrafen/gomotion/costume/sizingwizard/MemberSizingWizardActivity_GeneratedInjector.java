/*
 * Declares the one method through which Dagger injects dependencies into a
 * MemberSizingWizardActivity.
 */
package com.elrafen.gomotion.costume.sizingwizard;

public interface MemberSizingWizardActivity_GeneratedInjector {
  void injectMemberSizingWizardActivity(
      MemberSizingWizardActivity memberSizingWizardActivity);
}
