/*
 * Builds MeetRemoteDataSourceImpl objects for Dagger from an IMeetService provider. create stores
 * it, and get resolves it and lets newInstance call the constructor.
 */
package com.elrafen.core.datalayer.datasource.dsinterface;

import com.elrafen.ondeck.services.IMeetService;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MeetRemoteDataSourceImpl_Factory implements Factory<MeetRemoteDataSourceImpl> {
  private final Provider<IMeetService> meetServiceProvider;

  private MeetRemoteDataSourceImpl_Factory(Provider<IMeetService> meetServiceProvider) {
    this.meetServiceProvider = meetServiceProvider;
  }

  @Override
  public MeetRemoteDataSourceImpl get() {
    // Each call builds a new object, while the IMeetService it receives is whatever the provider
    // returns at that moment.
    return newInstance(meetServiceProvider.get());
  }

  public static MeetRemoteDataSourceImpl_Factory create(
      Provider<IMeetService> meetServiceProvider) {
    return new MeetRemoteDataSourceImpl_Factory(meetServiceProvider);
  }

  public static MeetRemoteDataSourceImpl newInstance(IMeetService meetService) {
    return new MeetRemoteDataSourceImpl(meetService);
  }
}
