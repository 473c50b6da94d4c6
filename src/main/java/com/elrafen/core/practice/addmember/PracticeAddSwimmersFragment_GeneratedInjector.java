/*
 * Member-injection entry point: one method that receives the PracticeAddSwimmersFragment to
 * inject.
 */
package com.elrafen.core.practice.addmember;

public interface PracticeAddSwimmersFragment_GeneratedInjector {
  void injectPracticeAddSwimmersFragment(PracticeAddSwimmersFragment practiceAddSwimmersFragment);
}
