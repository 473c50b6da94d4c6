/*
 * Supplies UserReportRepositoryImpl objects to Dagger, each built around one UserReportDataSource.
 * create keeps the provider, and each get asks it for a data source and passes that to
 * newInstance, which builds a new repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.UserReportDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserReportRepositoryImpl_Factory implements Factory<UserReportRepositoryImpl> {
  private final Provider<UserReportDataSource> dataSourceProvider;

  private UserReportRepositoryImpl_Factory(Provider<UserReportDataSource> dataSourceProvider) {
    this.dataSourceProvider = dataSourceProvider;
  }

  @Override
  public UserReportRepositoryImpl get() {
    // The data source is fetched on every call, so the provider's scope decides whether
    // repositories share one.
    return newInstance(dataSourceProvider.get());
  }

  public static UserReportRepositoryImpl_Factory create(
      Provider<UserReportDataSource> dataSourceProvider) {
    return new UserReportRepositoryImpl_Factory(dataSourceProvider);
  }

  public static UserReportRepositoryImpl newInstance(UserReportDataSource dataSource) {
    return new UserReportRepositoryImpl(dataSource);
  }
}
