/*
 * Declares one method that a component implements to inject an EditAccountFragment.
 */
package com.elrafen.ama.account.edit;

public interface EditAccountFragment_GeneratedInjector {
    void injectEditAccountFragment(EditAccountFragment editAccountFragment);
}
