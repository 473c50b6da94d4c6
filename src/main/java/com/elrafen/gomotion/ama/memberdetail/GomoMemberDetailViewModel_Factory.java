/*
 * Dagger factory that builds GomoMemberDetailViewModel. create wraps a Provider of AMARepository,
 * and each get call asks that provider for a repository and passes it to newInstance, which calls
 * the view model's constructor.
 */
package com.elrafen.gomotion.ama.memberdetail;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class GomoMemberDetailViewModel_Factory implements Factory<GomoMemberDetailViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private GomoMemberDetailViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public GomoMemberDetailViewModel get() {
    // Every call constructs a new view model, because nothing in this factory caches the result.
    return newInstance(aMARepositoryProvider.get());
  }

  public static GomoMemberDetailViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider) {
    return new GomoMemberDetailViewModel_Factory(aMARepositoryProvider);
  }

  public static GomoMemberDetailViewModel newInstance(AMARepository aMARepository) {
    return new GomoMemberDetailViewModel(aMARepository);
  }
}
