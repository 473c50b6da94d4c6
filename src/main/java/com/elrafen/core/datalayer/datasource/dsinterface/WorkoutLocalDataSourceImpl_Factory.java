/*
 * Supplies WorkoutLocalDataSourceImpl objects to Dagger: each get takes a DataCaching from the
 * stored provider and builds a new data source around it through newInstance.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.core.datacaching.DataCaching;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class WorkoutLocalDataSourceImpl_Factory implements Factory<WorkoutLocalDataSourceImpl> {
  private final Provider<DataCaching> dataCachingProvider;

  private WorkoutLocalDataSourceImpl_Factory(Provider<DataCaching> dataCachingProvider) {
    this.dataCachingProvider = dataCachingProvider;
  }

  @Override
  public WorkoutLocalDataSourceImpl get() {
    return newInstance(dataCachingProvider.get());
  }

  public static WorkoutLocalDataSourceImpl_Factory create(
      Provider<DataCaching> dataCachingProvider) {
    return new WorkoutLocalDataSourceImpl_Factory(dataCachingProvider);
  }

  /**
   * Lets callers that already hold a DataCaching build the data source without going through a
   * provider.
   */
  public static WorkoutLocalDataSourceImpl newInstance(DataCaching dataCaching) {
    return new WorkoutLocalDataSourceImpl(dataCaching);
  }
}
