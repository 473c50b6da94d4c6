/*
 * Dagger factory for RunmeetEventAssignmentsViewModel, which needs no dependencies. create()
 * always returns one shared factory, while get() and newInstance() build a new view model on every
 * call.
 */
package com.elrafen.swimcore.meet.assignment;

import dagger.internal.Factory;

public final class RunmeetEventAssignmentsViewModel_Factory implements Factory<RunmeetEventAssignmentsViewModel> {
  @Override
  public RunmeetEventAssignmentsViewModel get() {
    return newInstance();
  }

  public static RunmeetEventAssignmentsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static RunmeetEventAssignmentsViewModel newInstance() {
    return new RunmeetEventAssignmentsViewModel();
  }

  private static final class InstanceHolder {
    /**
     * The holder class builds the shared factory only when create() first reads it.
     */
    static final RunmeetEventAssignmentsViewModel_Factory INSTANCE = new RunmeetEventAssignmentsViewModel_Factory();
  }
}
