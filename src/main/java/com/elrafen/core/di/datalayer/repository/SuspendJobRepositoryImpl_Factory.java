/*
 * Builds SuspendJobRepositoryImpl objects that need no dependencies; get() and newInstance()
 * construct a new one on every call.
 */
package com.elrafen.core.di.datalayer.repository;

import dagger.internal.Factory;

public final class SuspendJobRepositoryImpl_Factory implements Factory<SuspendJobRepositoryImpl> {
  @Override
  public SuspendJobRepositoryImpl get() {
    return newInstance();
  }

  public static SuspendJobRepositoryImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static SuspendJobRepositoryImpl newInstance() {
    return new SuspendJobRepositoryImpl();
  }

  /**
   * The holder class defers creating the shared factory until create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final SuspendJobRepositoryImpl_Factory INSTANCE = new SuspendJobRepositoryImpl_Factory();
  }
}
