/*
 * Supplies AdditionClassMemberRepositoryImpl objects to Dagger. The private constructor, reached
 * only through create, stores a remote and a local data source provider. get asks each provider
 * for a value, remote before local, and passes both to newInstance, which calls the repository
 * constructor, so every get returns a new repository.
 */
package com.elrafen.core.datalayer.repository.repointerface;

import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberLocalDataSource;
import com.elrafen.core.datalayer.datasource.dsinterface.AdditionClassMemberRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AdditionClassMemberRepositoryImpl_Factory implements Factory<AdditionClassMemberRepositoryImpl> {
  private final Provider<AdditionClassMemberRemoteDataSource> remoteDataSourceProvider;

  private final Provider<AdditionClassMemberLocalDataSource> localDataSourceProvider;

  private AdditionClassMemberRepositoryImpl_Factory(
      Provider<AdditionClassMemberRemoteDataSource> remoteDataSourceProvider,
      Provider<AdditionClassMemberLocalDataSource> localDataSourceProvider) {
    this.remoteDataSourceProvider = remoteDataSourceProvider;
    this.localDataSourceProvider = localDataSourceProvider;
  }

  /**
   * The data sources are fetched on every call, so two repositories share a data source only if
   * its provider returns the same object each time.
   */
  @Override
  public AdditionClassMemberRepositoryImpl get() {
    return newInstance(remoteDataSourceProvider.get(), localDataSourceProvider.get());
  }

  public static AdditionClassMemberRepositoryImpl_Factory create(
      Provider<AdditionClassMemberRemoteDataSource> remoteDataSourceProvider,
      Provider<AdditionClassMemberLocalDataSource> localDataSourceProvider) {
    return new AdditionClassMemberRepositoryImpl_Factory(remoteDataSourceProvider, localDataSourceProvider);
  }

  public static AdditionClassMemberRepositoryImpl newInstance(
      AdditionClassMemberRemoteDataSource remoteDataSource,
      AdditionClassMemberLocalDataSource localDataSource) {
    return new AdditionClassMemberRepositoryImpl(remoteDataSource, localDataSource);
  }
}
