/*
 * Builds EditAccountViewModel objects for Dagger. The static create wraps a repository provider in
 * a new factory. Each later get call asks that provider for an AMARepository and passes it to
 * newInstance, which calls the view model's constructor.
 */
package com.elrafen.ama.account.edit;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditAccountViewModel_Factory implements Factory<EditAccountViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private EditAccountViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public EditAccountViewModel get() {
    // The provider is asked again on every call. Whether two view models share one repository
    // therefore depends on how that provider is scoped.
    return newInstance(aMARepositoryProvider.get());
  }

  public static EditAccountViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider) {
    return new EditAccountViewModel_Factory(aMARepositoryProvider);
  }

  /**
   * Static, so callers that already hold a repository can build the view model without a factory.
   */
  public static EditAccountViewModel newInstance(AMARepository aMARepository) {
    return new EditAccountViewModel(aMARepository);
  }
}
