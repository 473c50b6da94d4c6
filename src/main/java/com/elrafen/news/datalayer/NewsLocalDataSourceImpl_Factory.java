/*
 * Supplies NewsLocalDataSourceImpl objects to Dagger: create always returns one shared factory,
 * and each get call builds a new instance through newInstance.
 */
package com.elrafen.news.datalayer;

import dagger.internal.Factory;

public final class NewsLocalDataSourceImpl_Factory implements Factory<NewsLocalDataSourceImpl> {
  @Override
  public NewsLocalDataSourceImpl get() {
    return newInstance();
  }

  public static NewsLocalDataSourceImpl_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static NewsLocalDataSourceImpl newInstance() {
    return new NewsLocalDataSourceImpl();
  }

  /**
   * The holder class builds the shared factory only when create first reads INSTANCE.
   */
  private static final class InstanceHolder {
    static final NewsLocalDataSourceImpl_Factory INSTANCE = new NewsLocalDataSourceImpl_Factory();
  }
}
