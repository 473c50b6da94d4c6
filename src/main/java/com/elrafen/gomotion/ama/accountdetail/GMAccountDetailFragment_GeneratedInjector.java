/*
 * Declares the injection hook Hilt implements to fill GMAccountDetailFragment's fields.
 */
package com.elrafen.gomotion.ama.accountdetail;

public interface GMAccountDetailFragment_GeneratedInjector {
  void injectGMAccountDetailFragment(GMAccountDetailFragment gMAccountDetailFragment);
}
