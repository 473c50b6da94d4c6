/*
 * Lets a component that implements this interface inject dependencies into an
 * UpdateDetailActivity.
 */
package com.elrafen.updates.detail;

public interface UpdateDetailActivity_GeneratedInjector {
  void injectUpdateDetailActivity(UpdateDetailActivity activity);
}
