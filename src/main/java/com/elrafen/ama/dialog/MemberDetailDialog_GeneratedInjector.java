/*
 * Declares one method that a component implements to inject a MemberDetailDialog.
 */
package com.elrafen.ama.dialog;

public interface MemberDetailDialog_GeneratedInjector {
    void injectMemberDetailDialog(MemberDetailDialog memberDetailDialog);
}
