/*
 * Supplies NewsRemoteDataSourceImpl objects to Dagger: create always returns one shared factory,
 * and each get call builds a new instance through newInstance.
 */
package com.elrafen.news.datalayer;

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
   * The holder class builds the shared factory only when create first reads INSTANCE, so that
   * setup happens once.
   */
  private static final class InstanceHolder {
    static final NewsRemoteDataSourceImpl_Factory INSTANCE = new NewsRemoteDataSourceImpl_Factory();
  }
}
