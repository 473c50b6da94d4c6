/*
 * Builds AdditionPracticeSwimmerRemoteDataSourceImpl objects for Dagger with no dependencies, so
 * one shared factory serves all callers while get still constructs a new object each time.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import dagger.internal.Factory;

public final class AdditionPracticeSwimmerRemoteDataSourceImpl_Factory implements Factory<AdditionPracticeSwimmerRemoteDataSourceImpl> {
  @Override
  public AdditionPracticeSwimmerRemoteDataSourceImpl get() {
    return newInstance();
  }

  public static AdditionPracticeSwimmerRemoteDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AdditionPracticeSwimmerRemoteDataSourceImpl newInstance() {
    return new AdditionPracticeSwimmerRemoteDataSourceImpl();
  }

  /**
   * The holder delays building the shared factory until create first runs, and JVM class
   * initialization builds it exactly once even with concurrent callers.
   */
  private static final class InstanceHolder {
    static final AdditionPracticeSwimmerRemoteDataSourceImpl_Factory INSTANCE = new AdditionPracticeSwimmerRemoteDataSourceImpl_Factory();
  }
}
