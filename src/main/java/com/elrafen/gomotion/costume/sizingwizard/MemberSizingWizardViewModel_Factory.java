/*
 * Builds MemberSizingWizardViewModel instances for Dagger. create stores a provider for the member
 * search use case and one for the repository. Each get call reads both providers and passes the
 * results to newInstance, which calls the view model constructor.
 */
package com.elrafen.gomotion.costume.sizingwizard;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.datalayer.usecase.SearchMemberByIdsUseCase;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class MemberSizingWizardViewModel_Factory implements Factory<MemberSizingWizardViewModel> {
  /**
   * Read on every get call rather than once, so each view model receives whatever instance this
   * provider's scope returns at that moment.
   */
  private final Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider;

  /**
   * Paired with the search provider. Both must be non-null, since get dereferences each one.
   */
  private final Provider<AMARepository> amaRepositoryProvider;

  private MemberSizingWizardViewModel_Factory(
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider,
      Provider<AMARepository> amaRepositoryProvider) {
    this.searchMemberByIdsUseCaseProvider = searchMemberByIdsUseCaseProvider;
    this.amaRepositoryProvider = amaRepositoryProvider;
  }

  @Override
  public MemberSizingWizardViewModel get() {
    // Argument order must match the view model constructor: the search use case first, then the
    // repository.
    return newInstance(searchMemberByIdsUseCaseProvider.get(), amaRepositoryProvider.get());
  }

  /**
   * A new factory is made on every call. The private constructor leaves this as the only way to
   * get one.
   */
  public static MemberSizingWizardViewModel_Factory create(
      Provider<SearchMemberByIdsUseCase> searchMemberByIdsUseCaseProvider,
      Provider<AMARepository> amaRepositoryProvider) {
    return new MemberSizingWizardViewModel_Factory(searchMemberByIdsUseCaseProvider, amaRepositoryProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without a
   * factory or providers.
   */
  public static MemberSizingWizardViewModel newInstance(
      SearchMemberByIdsUseCase searchMemberByIdsUseCase, AMARepository amaRepository) {
    return new MemberSizingWizardViewModel(searchMemberByIdsUseCase, amaRepository);
  }
}
