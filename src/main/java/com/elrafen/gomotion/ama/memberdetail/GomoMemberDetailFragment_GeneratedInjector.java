/*
 * Declares the injection hook Hilt implements to fill GomoMemberDetailFragment's fields.
 */
package com.elrafen.gomotion.ama.memberdetail;

public interface GomoMemberDetailFragment_GeneratedInjector {
  void injectGomoMemberDetailFragment(GomoMemberDetailFragment gomoMemberDetailFragment);
}
