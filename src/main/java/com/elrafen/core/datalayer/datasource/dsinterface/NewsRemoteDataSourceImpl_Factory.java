/*
 * Builds NewsRemoteDataSourceImpl objects for Dagger without dependencies, so create hands out one
 * shared factory.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import dagger.internal.Factory;

public final class NewsRemoteDataSourceImpl_Factory implements Factory<NewsRemoteDataSourceImpl> {
  @Override
  public NewsRemoteDataSourceImpl get() {
    return newInstance();
  }

  public static NewsRemoteDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewsRemoteDataSourceImpl newInstance() {
    return new NewsRemoteDataSourceImpl();
  }

  /**
   * The JVM creates INSTANCE once, on first use of this holder, even under concurrent calls.
   */
  private static final class InstanceHolder {
    static final NewsRemoteDataSourceImpl_Factory INSTANCE = new NewsRemoteDataSourceImpl_Factory();
  }
}
