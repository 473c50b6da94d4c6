/*
 * Produces EditMemberViewModel objects for Dagger from two providers: a UI-state mapper and an
 * AMARepository. create stores both providers in a new factory. Each get call resolves both and
 * passes them to newInstance, which calls the two-argument constructor.
 */
package com.elrafen.ama.member;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditMemberViewModel_Factory implements Factory<EditMemberViewModel> {
  /**
   * Supplies the AccountsMembersInfoUIStateMapper, the first constructor argument.
   */
  private final Provider<AccountsMembersInfoUIStateMapper> amaUIStateMapperProvider;

  /**
   * Supplies the repository, the second constructor argument.
   */
  private final Provider<AMARepository> aMARepositoryProvider;

  private EditMemberViewModel_Factory(
      Provider<AccountsMembersInfoUIStateMapper> amaUIStateMapperProvider,
      Provider<AMARepository> aMARepositoryProvider) {
    this.amaUIStateMapperProvider = amaUIStateMapperProvider;
    this.aMARepositoryProvider = aMARepositoryProvider;
  }

  @Override
  public EditMemberViewModel get() {
    // The mapper is resolved before the repository, matching the parameter order of newInstance.
    // Both providers are consulted on every call, so their own scoping decides reuse.
    return newInstance(amaUIStateMapperProvider.get(), aMARepositoryProvider.get());
  }

  /**
   * The argument order must match the private constructor: mapper provider first, repository
   * provider second.
   */
  public static EditMemberViewModel_Factory create(
      Provider<AccountsMembersInfoUIStateMapper> amaUIStateMapperProvider,
      Provider<AMARepository> aMARepositoryProvider) {
    return new EditMemberViewModel_Factory(amaUIStateMapperProvider, aMARepositoryProvider);
  }

  /**
   * Static, so the view model can be built from a mapper and repository that are already resolved.
   */
  public static EditMemberViewModel newInstance(AccountsMembersInfoUIStateMapper amaUIStateMapper,
      AMARepository aMARepository) {
    return new EditMemberViewModel(amaUIStateMapper, aMARepository);
  }
}
