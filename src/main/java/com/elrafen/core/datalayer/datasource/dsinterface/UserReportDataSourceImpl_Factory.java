/*
 * Builds UserReportDataSourceImpl objects for Dagger from three providers: one for the user
 * service, one for the meet service and one for the reports service. create stores the providers.
 * Each get call pulls one value from each provider and hands them to newInstance, which calls the
 * constructor, so every get returns a new data source.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.mainset.service.IReportsService;
import com.elrafen.ondeck.services.IMeetService;
import com.elrafen.ondeck.services.IUserService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class UserReportDataSourceImpl_Factory implements Factory<UserReportDataSourceImpl> {
  private final Provider<IUserService> userServiceProvider;

  private final Provider<IMeetService> meetServiceProvider;

  private final Provider<IReportsService> reportServiceProvider;

  private UserReportDataSourceImpl_Factory(Provider<IUserService> userServiceProvider,
      Provider<IMeetService> meetServiceProvider,
      Provider<IReportsService> reportServiceProvider) {
    this.userServiceProvider = userServiceProvider;
    this.meetServiceProvider = meetServiceProvider;
    this.reportServiceProvider = reportServiceProvider;
  }

  @Override
  public UserReportDataSourceImpl get() {
    // Arguments are evaluated left to right, so the providers are asked in user, meet, reports
    // order. That order must match the constructor's parameter order in newInstance.
    return newInstance(userServiceProvider.get(), meetServiceProvider.get(), reportServiceProvider.get());
  }

  public static UserReportDataSourceImpl_Factory create(Provider<IUserService> userServiceProvider,
      Provider<IMeetService> meetServiceProvider, Provider<IReportsService> reportServiceProvider) {
    return new UserReportDataSourceImpl_Factory(userServiceProvider, meetServiceProvider, reportServiceProvider);
  }

  public static UserReportDataSourceImpl newInstance(IUserService userService,
      IMeetService meetService, IReportsService reportService) {
    return new UserReportDataSourceImpl(userService, meetService, reportService);
  }
}
