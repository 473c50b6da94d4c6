/*
 * Factory for USASRegViewModel, whose constructor takes no arguments. One shared factory answers
 * every create call. Each get or newInstance call constructs a new view model.
 */
package com.elrafen.ama.managements;

import dagger.internal.Factory;

public final class USASRegViewModel_Factory implements Factory<USASRegViewModel> {
  @Override
  public USASRegViewModel get() {
    return newInstance();
  }

  public static USASRegViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static USASRegViewModel newInstance() {
    return new USASRegViewModel();
  }

  /**
   * The holder is initialized lazily, on first access from create.
   */
  private static final class InstanceHolder {
    static final USASRegViewModel_Factory INSTANCE = new USASRegViewModel_Factory();
  }
}
