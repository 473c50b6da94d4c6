/*
 * Creates MemberDetailDlgViewModel objects for Dagger from an AMARepository provider. create
 * stores the provider once, and each get resolves a repository from it and hands it to
 * newInstance, which calls the constructor.
 */
package com.elrafen.ama.dialog;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MemberDetailDlgViewModel_Factory implements Factory<MemberDetailDlgViewModel> {
  private final Provider<AMARepository> aMARepositoryProvider;

  private MemberDetailDlgViewModel_Factory(Provider<AMARepository> aMARepositoryProvider) {
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public MemberDetailDlgViewModel get() {
    // The repository is resolved on each call, not when the factory is built, so the provider's
    // scoping decides whether instances share it.
    return newInstance(aMARepositoryProvider.get());
  }

  public static MemberDetailDlgViewModel_Factory create(
      Provider<AMARepository> aMARepositoryProvider) {
    return new MemberDetailDlgViewModel_Factory(aMARepositoryProvider);
  }

  /**
   * Static, so the view model can be built directly from a repository that is already at hand.
   */
  public static MemberDetailDlgViewModel newInstance(AMARepository aMARepository) {
    return new MemberDetailDlgViewModel(aMARepository);
  }
}
