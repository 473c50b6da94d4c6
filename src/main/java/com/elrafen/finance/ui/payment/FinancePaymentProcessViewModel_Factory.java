/*
 * Builds FinancePaymentProcessViewModel instances for Dagger. The create method stores two
 * providers. Each get() then asks both providers for a value and passes them to newInstance, which
 * calls the constructor. Values are fetched on every get(), so whether the repository and mapper
 * are shared between view models depends on how those providers are scoped.
 */
package com.elrafen.finance.ui.payment;

import com.elrafen.core.datalayer.repository.repointerface.AMARepository;
import com.elrafen.core.mapper.mapperstate.AccountsMembersInfoUIStateMapper;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class FinancePaymentProcessViewModel_Factory implements Factory<FinancePaymentProcessViewModel> {
  private final Provider<AMARepository> amaRepositoryProvider;

  private final Provider<AccountsMembersInfoUIStateMapper> amaUiStateMapperProvider;

  /**
   * The constructor is private, so create is the only way to obtain a factory.
   */
  private FinancePaymentProcessViewModel_Factory(Provider<AMARepository> amaRepositoryProvider,
      Provider<AccountsMembersInfoUIStateMapper> amaUiStateMapperProvider) {
    this.amaRepositoryProvider = amaRepositoryProvider;
    this.amaUiStateMapperProvider = amaUiStateMapperProvider;
  }

  @Override
  public FinancePaymentProcessViewModel get() {
    return newInstance(amaRepositoryProvider.get(), amaUiStateMapperProvider.get());
  }

  public static FinancePaymentProcessViewModel_Factory create(
      Provider<AMARepository> amaRepositoryProvider,
      Provider<AccountsMembersInfoUIStateMapper> amaUiStateMapperProvider) {
    return new FinancePaymentProcessViewModel_Factory(amaRepositoryProvider, amaUiStateMapperProvider);
  }

  /**
   * Lets a caller that already holds a repository and a mapper build the view model directly,
   * without providers.
   */
  public static FinancePaymentProcessViewModel newInstance(AMARepository amaRepository,
      AccountsMembersInfoUIStateMapper amaUiStateMapper) {
    return new FinancePaymentProcessViewModel(amaRepository, amaUiStateMapper);
  }
}
