/*
 * Supplies SuspendJobRepositoryImpl objects, which need no dependencies, so the factory holds no
 * state and one shared factory serves every caller of create.
 */
package com.elrafen.core.datalayer.repository;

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
   * The JVM initializes this holder once, on the first create call, so INSTANCE is built lazily.
   */
  private static final class InstanceHolder {
    static final SuspendJobRepositoryImpl_Factory INSTANCE = new SuspendJobRepositoryImpl_Factory();
  }
}
