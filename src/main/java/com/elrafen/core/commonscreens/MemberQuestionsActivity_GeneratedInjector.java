/*
 * Declares the one method through which dependencies are injected into a MemberQuestionsActivity.
 */
package com.elrafen.core.commonscreens;

public interface MemberQuestionsActivity_GeneratedInjector {
  void injectMemberQuestionsActivity(MemberQuestionsActivity memberQuestionsActivity);
}
