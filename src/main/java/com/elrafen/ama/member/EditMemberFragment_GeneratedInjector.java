/*
 * Declares one method that a component implements to inject an EditMemberFragment.
 */
package com.elrafen.ama.member;

public interface EditMemberFragment_GeneratedInjector {
    void injectEditMemberFragment(EditMemberFragment editMemberFragment);
}
